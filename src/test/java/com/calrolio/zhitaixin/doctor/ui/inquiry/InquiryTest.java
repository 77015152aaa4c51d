/*
 * Robolectric tests of the doctor's inquiry list screen. The list is fed by the `server` that
 * `AppTest` provides. Each tab is a page holding its own `RecyclerView` and adapter, both indexed
 * by tab position. The tests cover row content and the chat launch, status filtering by tab,
 * paging in tens through the refresh layout's load-more, and re-login after an expired token.
 * `page` and `rowText` read the laid-out child views, so they only see rows that are currently
 * attached.
 */
package com.calrolio.zhitaixin.doctor.ui.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import app.inquiry.InquiryModel;
import backend.Accounts;
import backend.Inquiries;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class InquiryTest extends AppTest {

    Accounts.Doctor doctor;
    InquiryActivity activity;

    @Before
    public void signInDoctor() throws Exception {
        doctor = addDoctor();
        signIn(doctor);
    }

    /**
     * Returns the list of the tab at `index`: 0 is all inquiries, 1 is waiting and 3 is follow-up,
     * as the tests below use them.
     */
    RecyclerView page(int index) {
        return activity.pageViews.get(index).findViewById(R.id.rvList);
    }

    /**
     * `getChildAt` counts attached rows from the top, so row 0 is the first visible inquiry, not
     * adapter position 0.
     */
    TextView rowText(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void listShowsInquiriesAndOpensTheChat() {
        server.inquiries.addInquiry(doctor, "李女士", "孕期头晕怎么办", 1, 1);
        // Added last, so it is expected at row 0: the list shows the newest inquiry first.
        Inquiries.Inquiry newest = server.inquiries.addInquiry(doctor, "王女士", "血糖偏高", 0, 0);
        activity = Robolectric.buildActivity(InquiryActivity.class).setup().get();

        waitUntil(() -> page(0).getChildCount() == 2);
        assertEquals("王女士", rowText(page(0), 0, R.id.tvUserName).getText().toString());
        assertEquals("血糖偏高", rowText(page(0), 0, R.id.tvContent).getText().toString());
        assertEquals(activity.getString(R.string.wait_answer_status), rowText(page(0), 0, R.id.tvStatus).getText().toString());
        assertEquals(activity.getString(R.string.call_inquiry), rowText(page(0), 1, R.id.tvStyle).getText().toString());

        page(0).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InquiryChatActivity.class.getName(), next.getComponent().getClassName());
        // The chat screen gets the whole inquiry as a parcelable `InquiryModel` under
        // `intent_inquiry_model`, and its id matches the tapped row.
        assertEquals(newest.id, ((InquiryModel) next.getParcelableExtra("intent_inquiry_model")).id);
    }

    @Test
    public void tabsFilterByStatusAndLoadMorePages() {
        // There are 22 waiting inquiries, enough for two full pages of 10 and a partial third. A
        // single follow-up inquiry is added after them.
        for (int i = 0; i < 22; i++) {
            server.inquiries.addInquiry(doctor, "患者" + i, "问题" + i, 0, 0);
        }
        server.inquiries.addInquiry(doctor, "追问者", "还有问题", 0, 2);
        activity = Robolectric.buildActivity(InquiryActivity.class).setup().get();
        // Waits for two requests to reach the server and for their replies to be handled, so the
        // first page is in the adapter before it is counted.
        waitUntil(() -> server.received.size() == 2);
        waitForReplies();
        // All tabs: page 2 follows page 1.
        assertEquals(10, activity.adapters.get(0).getItemCount());
        loadMore(activity.refreshLayout);
        // One load-more adds the second page of 10, which gives 20.
        waitUntil(() -> activity.adapters.get(0).getItemCount() == 20);

        // The follow-up tab shows only the follow-up inquiry.
        ((RadioButton) activity.radioGroup.getChildAt(3)).performClick();
        // Of the 23 inquiries, only the one added with a last argument of 2 appears under the
        // follow-up tab.
        waitUntil(() -> activity.adapters.get(3).getItemCount() == 1);
        assertEquals("追问者", ((InquiryModel) activity.adapters.get(3).getItem(0)).username);

        // The waiting tab pages by 10.
        ((RadioButton) activity.radioGroup.getChildAt(1)).performClick();
        // The waiting tab has its own adapter and paging: 22 waiting inquiries load as 10, then 20
        // after one load-more.
        waitUntil(() -> activity.adapters.get(1).getItemCount() == 10);
        loadMore(activity.refreshLayout);
        waitUntil(() -> activity.adapters.get(1).getItemCount() == 20);
    }

    @Test
    public void expiredSessionSignsInAgainAndEmptyListShowsPlaceholder() {
        // Clearing the server's tokens makes the stored session token invalid for the first
        // request.
        server.accounts.tokens.clear();
        activity = Robolectric.buildActivity(InquiryActivity.class).setup().get();

        // The auth code signs the doctor in again and the list loads: empty, so the placeholder shows.
        waitUntil(() -> server.received.contains("/doctor/app/fhm/login/authCodeLogin.do")
                && activity.emptyImage.getVisibility() == View.VISIBLE);
        // An empty result hides the list and shows the empty image instead; no error toast is
        // raised, because the re-login happened silently.
        assertEquals(View.GONE, page(0).getVisibility());
        assertTrue(ShadowToast.getLatestToast() == null);
    }
}
