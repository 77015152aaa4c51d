/*
 * Tests the rating screen, opened for a result from the report screen's view-rating button. open()
 * signs in, opens the report and keeps both reportScreen and the started intent in next. This lets
 * a test hand the result back to the report screen afterward. Score items are seeded on the server
 * report as JSON. The tests check the NST total, saving an edited score after a failed try, the
 * ACOG checkbox grid, and the server's message when a rating has no items.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import backend.Accounts;
import backend.Reports;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ScoreActivityTest extends AppTest {

    Accounts.Doctor doctor;
    Reports.Report report;
    ReportDetailActivity reportScreen;
    /**
     * Set by open(). The request code 602 is asserted there.
     */
    ShadowActivity.IntentForResult next;

    /** Opens the rating from the report screen's "view rating" button. */
    ScoreActivity open() throws Exception {
        signIn(doctor);
        reportScreen = ReportDetailActivityTest.openReport(report);
        reportScreen.findViewById(R.id.tvViewRating).performClick();
        next = shadowOf(reportScreen).getNextStartedActivityForResult();
        assertEquals(602, next.requestCode);
        return Robolectric.buildActivity(ScoreActivity.class, next.intent).setup().get();
    }

    @Test
    public void nstItemsAreSummedAndTheScoredReplyIsSaved() throws Exception {
        doctor = addDoctor();
        report = server.reports.addReport("王芳", 1, doctor);
        report.hpAutoScoreType = 2;
        report.scoreInput = true;
        report.hpInterpretScoreType = 2;
        // The five NST values sum to 2 + 1 + 2 + 2 + 1 = 8, the total waited on below.
        report.scoreItems.put("queryNstItem", new JSONObject()
                .put("fetal_heart_rate_base_line_key", "基线 120-160").put("fetal_heart_rate_base_line_value", 2)
                .put("amplitude_variation_key", "振幅 5-10").put("amplitude_variation_value", 1)
                .put("fetal_move_count_key", "胎动 ≥3").put("fetal_move_count_value", 2)
                .put("fetal_move_range_key", "幅度 ≥15").put("fetal_move_range_value", 2)
                .put("fetal_move_time_key", "时间 ≥15s").put("fetal_move_time_value", 1));
        ScoreActivity activity = open();
        assertTrue(activity.userInfoView.getText().toString().endsWith("孕周：35周+5天"));
        waitUntil(() -> "8".equals(activity.nstTotalScoreView.getText().toString()));
        assertEquals("振幅 5-10", activity.nstAmplitudeKeyView.getText().toString());
        // With scoreInput set on the report, the editable score row is expected to be visible.
        assertEquals(View.VISIBLE, activity.scoreLayout.getVisibility());
        assertEquals(activity.getString(R.string.NST_rating_unit), activity.scoreTypeView.getText().toString());

        activity.scoreInput.setText("9");
        activity.interpretContentInput.setText("NST 反应型");
        // Out of reach, the reply fails and the doctor is told; the screen stays for another try.
        System.setProperty("server.address", "http://127.0.0.1:1");
        activity.findViewById(R.id.tvConfirm).performClick();
        ReportDetailActivityTest.confirm();
        waitUntil(() -> activity.getString(R.string.time_out).equals(toastText()));
        System.setProperty("server.address", server.address());
        activity.findViewById(R.id.tvConfirm).performClick();
        ReportDetailActivityTest.confirm();

        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(9, report.score);
        assertEquals(2, report.scoreType);
        assertEquals(0, report.interpretResultType);
        // The report screen closes too, so the list reloads.
        shadowOf(reportScreen).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(reportScreen.isFinishing());
    }

    @Test
    public void acogGridIsCheckedAndMissingItemsAreReported() throws Exception {
        doctor = addDoctor();
        report = server.reports.addReport("王芳", 0, doctor);
        report.hpAutoScoreType = 1;
        // Each entry pairs a row idx with one columnN set to 1. The screen should then check
        // acogIdx{idx}Col{N}: row 0 column 2, row 1 column 10, row 2 column 3.
        report.scoreItems.put("queryAcogItem", new JSONArray()
                .put(new JSONObject().put("idx", 0).put("column2", 1))
                .put(new JSONObject().put("idx", 1).put("column10", 1))
                .put(new JSONObject().put("idx", 2).put("column3", 1)));
        ScoreActivity activity = open();
        waitUntil(activity.acogIdx0Col2::isChecked);
        assertTrue(activity.acogIdx1Col10.isChecked() && activity.acogIdx2Col3.isChecked());
        // A column the server did not set stays unchecked.
        assertTrue(!activity.acogIdx0Col1.isChecked());

        // A Krebs rating the server has no items for: its message is shown.
        Reports.Report other = server.reports.addReport("李娜", 0, doctor);
        other.hpAutoScoreType = 4;
        // Reassigning report makes open() go to this second report. Its rating type 4 has no
        // seeded items.
        report = other;
        open();
        waitUntil(() -> "暂无评分数据".equals(toastText()));
    }
}
