/*
 * Tests the report detail screen where a doctor writes a reply. openReport builds the screen the
 * way the list does: a ReportModel carrying ids and times, plus a flag asking for the rest to be
 * fetched. It then waits until the header shows the mother's name. openReport, clickRow and
 * confirm are static so that the other report tests can reuse them. The tests cover the chart
 * data, sending an interpretation, template filling by result type and through the picker, and the
 * server refusing a report that has already been interpreted.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import app.dialog.ConfirmDialog;
import app.dialog.TemplatePickerDialog;
import backend.Accounts;
import backend.Reports;
import model.ReportModel;
import util.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ReportDetailActivityTest extends AppTest {

    Accounts.Doctor doctor;
    Reports.Report report;

    /** Opens the report as the list does: its model from the list row, with the detail to fetch. */
    ReportDetailActivity open() throws Exception {
        // The test must set doctor and report before calling this.
        signIn(doctor);
        return openReport(report);
    }

    static ReportDetailActivity openReport(Reports.Report report) {
        ReportModel model = new ReportModel();
        model.reportId = report.reportId;
        model.interpretId = report.interpretId;
        model.startTime = report.startTime;
        model.endTime = report.endTime;
        model.pregnantDay = report.pregnantDay;
        // The extra keys must match what ReportDetailActivity reads. The need-request flag makes
        // it fetch the full detail, which the wait below depends on.
        Intent intent = new Intent().putExtra("intent_report_model", model).putExtra("intent_report_need_request", true);
        ReportDetailActivity activity = Robolectric.buildActivity(ReportDetailActivity.class, intent).setup().get();
        // The mother's name only appears once the fetched detail is shown, so returning after this
        // wait means the screen holds server data.
        waitUntil(() -> activity.reportDataText.getText().toString().contains(report.momName));
        return activity;
    }

    static void clickRow(RecyclerView list, int position) {
        // A RecyclerView built in a test has no size until it is measured and laid out. Without
        // that, findViewHolderForAdapterPosition finds no holder. The 480×2000 box leaves room for
        // the rows clicked here.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Presses the positive button of the most recent dialog. That dialog must be a ConfirmDialog
     * or the cast throws.
     */
    static void confirm() {
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).positiveView.performClick();
    }

    @Test
    public void doctorInterpretsTheReportAndTheServerKeepsTheReply() throws Exception {
        doctor = addDoctor();
        report = server.reports.addReport("王芳", 1, doctor);
        report.samples.add(new long[]{0, 140, 20});
        report.samples.add(new long[]{250, 142, 22});
        report.resets.add(new long[]{250, 10});
        ReportDetailActivity activity = open();
        assertTrue(activity.reportDataText.getText().toString().startsWith("王芳" + DateUtils.formatDate(report.startTime)));
        // Two samples are sent, yet fhrData has 2400 entries; index 1 holds the second sample's
        // 142.
        assertEquals(2400, activity.fhrData.length);
        assertEquals(142, activity.fhrData[1].fhr);

        // Checking rbException is expected to be stored as interpretResultType 2.
        activity.tempStyleGroup.check(R.id.rbException);
        activity.contentInput.setText("胎心基线偏高，建议复查");
        activity.findViewById(R.id.tvInterpret).performClick();
        confirm();

        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, report.interpretStatus);
        assertEquals(2, report.interpretResultType);
        assertEquals("胎心基线偏高，建议复查", report.interpretResultContent);
        assertEquals(doctor.doctorId, report.interpretDoctorId);
    }

    @Test
    public void templatesFollowTheResultTypeAndThePicker() throws Exception {
        doctor = addDoctor();
        report = server.reports.addReport("王芳", 0, doctor);
        // Type 0 has one default template. Type 1 has two, and only the second is the default, so
        // switching to type 1 should bring in that one.
        server.reports.addTemplate(doctor, 0, "正常一", "反应型，未见异常", true);
        server.reports.addTemplate(doctor, 1, "可疑一", "可疑，建议复查", false);
        server.reports.addTemplate(doctor, 1, "可疑二", "可疑，建议住院观察", true);
        ReportDetailActivity activity = open();
        // The default template of the first type fills the reply.
        waitUntil(() -> activity.contentInput.getText().toString().equals("反应型，未见异常"));

        activity.tempStyleGroup.check(R.id.rbSuspect);
        waitUntil(() -> activity.contentInput.getText().toString().equals("可疑，建议住院观察"));

        // Row 0 of the picker is the first type-1 template, which is not the default. Its 7
        // characters give the "7/200" count.
        activity.selectTempText.performClick();
        TemplatePickerDialog picker = (TemplatePickerDialog) ShadowDialog.getLatestDialog();
        clickRow(picker.findViewById(R.id.rvPickerList), 0);
        assertEquals("可疑，建议复查", activity.contentInput.getText().toString());
        assertEquals("7/200", ((TextView) activity.findViewById(R.id.tvWordLimit)).getText().toString());

        // No template of the last type: the picker says so instead of opening.
        activity.tempStyleGroup.check(R.id.rbUnInterpretable);
        // Waits for the type-3 templates to load, none of them here, so the tap meets an empty
        // list and shows the no_temp_tips toast.
        waitUntil(() -> activity.templatesType3 != null);
        activity.selectTempText.performClick();
        waitUntil(() -> activity.getString(R.string.no_temp_tips).equals(toastText()));
    }

    @Test
    public void replyToAnInterpretedReportShowsTheServerMessage() throws Exception {
        doctor = addDoctor();
        report = server.reports.addReport("王芳", 0, doctor);
        ReportDetailActivity activity = open();
        // Another doctor answered in the meantime.
        report.interpretStatus = 1;
        activity.findViewById(R.id.tvInterpret).performClick();
        confirm();

        waitUntil(() -> "该报告已解读".equals(toastText()));
        assertTrue(!activity.isFinishing());
    }
}
