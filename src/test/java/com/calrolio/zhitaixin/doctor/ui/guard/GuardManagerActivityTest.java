/*
 * Tests the guard manager screen, which lists reports waiting for interpretation and can switch to
 * handled ones with a filter. It also opens a report's detail for a result and pages further
 * reports in. Reports are seeded on the test server for a doctor. open() signs in, creating the
 * doctor only if the test has not already, and starts the screen with an empty intent.
 */
package com.calrolio.zhitaixin.doctor.ui.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;

import backend.Accounts;
import backend.Reports;
import model.ReportModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class GuardManagerActivityTest extends AppTest {

    /**
     * Set either by the test before open() or by open() itself.
     */
    Accounts.Doctor doctor;

    GuardManagerActivity open() throws Exception {
        doctor = doctor == null ? addDoctor() : doctor;
        signIn(doctor);
        // Push payload action_type 26 starts the screen with no extras.
        return Robolectric.buildActivity(GuardManagerActivity.class, new Intent()).setup().get();
    }

    static int rows(GuardManagerActivity activity) {
        return activity.reportAdapter.getItemCount();
    }

    @Test
    public void listShowsPendingReportsAndOpensOneForInterpretation() throws Exception {
        doctor = addDoctor();
        // Three reports are seeded. Only the one given interpretStatus 1, with this doctor as
        // interpreter, counts as handled.
        server.reports.addReport("王芳", 0, doctor);
        Reports.Report handled = server.reports.addReport("李娜", 2, doctor);
        handled.interpretStatus = 1;
        handled.interpretDoctorId = doctor.doctorId;
        server.reports.addReport("赵敏", 2, doctor);
        GuardManagerActivity activity = open();

        // Only pending reports at first; the count of reports already handled sits above the first.
        waitUntil(() -> rows(activity) == 2 && activity.dealtCount == 1);
        // measure(0, 0) uses unspecified sizes, and the layout at 480 by 2000 then creates the row
        // holders that the lookups below need.
        activity.reportList.measure(0, 0);
        activity.reportList.layout(0, 0, 480, 2000);
        TextView first = activity.reportList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMomName);
        assertEquals("王芳", first.getText().toString());

        // Row 1 is the third report seeded, whose server id the check below expects to be R3.
        activity.reportList.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ReportDetailActivity.class.getName(), next.intent.getComponent().getClassName());
        // The detail screen is started for a result with request code 301, and the extra tells it
        // to fetch the report itself.
        assertEquals(301, next.requestCode);
        ReportModel model = next.intent.getParcelableExtra("intent_report_model");
        assertEquals("R3", model.reportId);
        assertTrue(next.intent.getBooleanExtra("intent_report_need_request", false));

        // Under the handled filter, the handled report says so.
        activity.findViewById(R.id.rbHandled).performClick();
        waitUntil(() -> rows(activity) == 1);
        activity.reportList.measure(0, 0);
        activity.reportList.layout(0, 0, 480, 2000);
        TextView status = activity.reportList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvInterpretStatus);
        assertEquals(activity.getString(R.string.handled), status.getText().toString());
    }

    @Test
    public void loadMoreBringsPagesInOrderForADoctorWithInterpretPermission() throws Exception {
        doctor = addDoctor();
        doctor.interpretDataPermission = 1;
        for (int i = 0; i < 25; i++) {
            server.reports.addReport("孕妇" + i, 0, doctor);
        }
        GuardManagerActivity activity = open();
        // Page 1 twice: once on opening, once from the doctor filter's pre-checked "全部".
        waitUntil(() -> server.received.stream().filter(k -> k.endsWith("InterpretPage.do")).count() >= 2);
        // Both page-1 replies must arrive before load-more is triggered. Otherwise a late reply
        // could reset the list after page 2 had been appended.
        waitForReplies();
        loadMore(activity.refreshLayout);
        // 25 pending reports in all: the first load-more brings the list to at least 20 rows, and
        // the second to all 25.
        waitUntil(() -> rows(activity) >= 20);
        loadMore(activity.refreshLayout);
        waitUntil(() -> rows(activity) == 25);
        // Row 10 holds the eleventh report seeded, which shows the pages were appended in order
        // with nothing repeated.
        assertEquals("孕妇10", activity.reportAdapter.getItem(10).momName);
    }
}
