/*
 * Robolectric tests of the report list on the home page of the main screen. Reports are added to
 * the test server before open signs in and builds the main activity, and each check waits for the
 * list to reach the expected count after its action. The tests cover returning from an opened
 * report, the result, handled and doctor filters together with search and paging, and detaching
 * and reattaching the fragment.
 */
package app.ui.listeners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.MainActivity;
import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;

import androidx.fragment.app.FragmentManager;

import backend.Accounts;
import model.ReportModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class GuardReportFragmentTest extends AppTest {

    /**
     * Set by each test before open, which signs in as this doctor.
     */
    Accounts.Doctor doctor;

    /** The home page: page 0 of the main screen. */
    GuardReportFragment open() throws Exception {
        signIn(doctor);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        return main.homeFragment;
    }

    static void clickRow(GuardReportFragment home, int position) {
        // The list has to be measured and laid out before RecyclerView has view holders to find;
        // without that, findViewHolderForAdapterPosition has nothing to return.
        home.reportList.measure(0, 0);
        home.reportList.layout(0, 0, 480, 2000);
        home.reportList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void reportOpenedFromTheListCountsAsHandledWhenAnswered() throws Exception {
        doctor = addDoctor();
        server.reports.addReport("王芳", 0, doctor);
        server.reports.addReport("李娜", 2, doctor);
        GuardReportFragment home = open();
        waitUntil(() -> home.adapter.getItemCount() == 2);

        // Row 1 is the second report added, so the started intent must carry its id R2 inside a
        // parcelable ReportModel.
        clickRow(home, 1);
        ShadowActivity.IntentForResult next = shadowOf(home.getActivity()).getNextStartedActivityForResult();
        assertEquals(ReportDetailActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("R2", ((ReportModel) next.intent.getParcelableExtra("intent_report_model")).reportId);

        // The report was answered: the list reloads without it and the handled count goes up.
        server.reports.reports.get(1).interpretStatus = 1;
        // The report is marked as answered on the server before the OK result arrives. The reload
        // therefore drops it, leaving one row, and dealCount becomes 1.
        shadowOf(home.getActivity()).receiveResult(next.intent, Activity.RESULT_OK, null);
        waitUntil(() -> home.adapter.getItemCount() == 1 && home.adapter.dealCount == 1);
    }

    @Test
    public void filtersAndSearchNarrowTheList() throws Exception {
        doctor = addDoctor();
        // Permission 1 enables the doctor filter, which also lists other doctors.
        doctor.interpretDataPermission = 1;
        Accounts.Doctor colleague = server.accounts.addDoctor("13800000002", "x", "李医生");
        // Results cycle 0, 1, 2 by i % 3. The first four reports belong to the signed-in doctor
        // and the other eight to the colleague, and one handled own report with result 2 is added
        // after them.
        for (int i = 0; i < 12; i++) {
            server.reports.addReport("孕妇" + i, i % 3, i < 4 ? doctor : colleague);
        }
        server.reports.addReport("王芳", 2, doctor).interpretStatus = 1;
        GuardReportFragment home = open();
        // The first page of ten, loaded by the list and again by the doctor filter's "全部"; the
        // second page follows it.
        waitUntil(() -> server.received.stream().filter(k -> k.endsWith("InterpretPage.do")).count() >= 2);
        waitForReplies();
        // Only the first ten of the twelve unhandled reports show until loadMore fetches the rest.
        assertEquals(10, home.adapter.getItemCount());
        loadMore(home.refreshLayout);
        waitUntil(() -> home.adapter.getItemCount() == 12);

        // Result tab: only the abnormal ones (3 of every 3rd report).
        home.guardStatusView.performClick();
        assertEquals(View.VISIBLE, home.dialogScroll.getVisibility());
        home.rootView.findViewById(R.id.rbReportException).performClick();
        // Unhandled reports with result 2 are i = 2, 5, 8 and 11, so 4 rows remain, and picking a
        // result also hides the filter dialog.
        waitUntil(() -> home.adapter.getItemCount() == 4);
        assertEquals(View.GONE, home.dialogScroll.getVisibility());

        // Handled tab: all states; doctor tab: only the colleague's.
        home.handleStatusView.performClick();
        home.rootView.findViewById(R.id.rbHandleAll).performClick();
        // Including all handled states adds the one handled report, giving 5 rows.
        waitUntil(() -> home.adapter.getItemCount() == 5);
        home.doctorView.performClick();
        // The radio buttons sit at child indexes 0, 2 and 4 of the doctor group.
        RadioButton all = (RadioButton) home.doctorGroup.getChildAt(0);
        RadioButton own = (RadioButton) home.doctorGroup.getChildAt(2);
        RadioButton other = (RadioButton) home.doctorGroup.getChildAt(4);
        assertEquals("全部", all.getText().toString());
        assertEquals("自己", own.getText().toString());
        other.performClick();
        // Only the colleague's reports with result 2 remain: i = 5, 8 and 11.
        waitUntil(() -> home.adapter.getItemCount() == 3);
        assertEquals("李医生", home.doctorView.getText().toString());

        // Search by name within the filters; nothing found shows the empty text.
        home.searchEdit.setText("王芳");
        home.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No report of the colleague has the searched name, so the empty view shows.
        waitUntil(() -> home.reportNullView.getVisibility() == View.VISIBLE);
        own.performClick();
        // Switching to the doctor's own reports with the same search finds the one handled report.
        waitUntil(() -> home.adapter.getItemCount() == 1 && home.reportList.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aViewMadeAgainFromTheKeptRootKeepsOneSpacingBetweenRows() throws Exception {
        doctor = addDoctor();
        GuardReportFragment home = open();
        FragmentManager fragments = home.getParentFragmentManager();
        // Detaching and attaching makes the fragment build its view again, and the decoration
        // count must stay at 1 so row spacing is not added twice.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        assertEquals(1, home.reportList.getItemDecorationCount());
    }
}
