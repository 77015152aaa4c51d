/*
 * Tests the interpret screen that is reached from the playback screen. open() seeds the server
 * with a doctor holding the given interpret permission, a colleague, a report and one default
 * template, signs in, and follows the interpret button. It builds InterpretActivity from the
 * started intent. Each test confirms a reply through the ConfirmDialog and then checks the
 * server's report record: the interpreting doctor, the score and the content, or an untouched
 * status when the server refuses.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import app.dialog.TemplatePickerDialog;
import backend.Accounts;
import backend.Reports;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InterpretActivityTest extends AppTest {

    Accounts.Doctor doctor;
    Accounts.Doctor colleague;
    Reports.Report report;

    /** From the playback screen's "interpret" button; permission 1 may name the interpreter. */
    InterpretActivity open(int permission) throws Exception {
        // The permission is set before signIn so the signed-in doctor carries it.
        doctor = addDoctor();
        doctor.interpretDataPermission = permission;
        colleague = server.accounts.addDoctor("13800000002", "x", "李医生");
        report = server.reports.addReport("王芳", 1, doctor);
        report.hpInterpretScoreType = 3;
        // This is the only type-0 template and is marked default, so its content is expected to
        // prefill contentEdit.
        server.reports.addTemplate(doctor, 0, "正常一", "反应型", true);
        signIn(doctor);
        PlayReportActivity playback = PlayReportActivityTest.openPlayback(report);
        playback.findViewById(R.id.tvInterpret).performClick();
        ShadowActivity.IntentForResult next = shadowOf(playback).getNextStartedActivityForResult();
        // The interpret button starts the screen for a result, and the test pins that request
        // code.
        assertEquals(601, next.requestCode);
        InterpretActivity activity = Robolectric.buildActivity(InterpretActivity.class, next.intent).setup().get();
        // With permission 1 the list is expected to hold two doctors, the signed-in one and the
        // colleague (2 × 1). With 0 it stays empty. The wait also needs templatesType0 loaded, so
        // no test begins before both loads have answered.
        waitUntil(() -> activity.doctors.size() == 2 * permission && activity.templatesType0 != null);
        return activity;
    }

    @Test
    public void replyNamesTheChosenDoctor() throws Exception {
        InterpretActivity activity = open(1);
        assertEquals("反应型", activity.contentEdit.getText().toString());
        assertEquals(activity.getString(R.string.Fischer_rating_unit), activity.scoreTypeView.getText().toString());

        activity.doctorView.performClick();
        TemplatePickerDialog picker = (TemplatePickerDialog) ShadowDialog.getLatestDialog();
        // Row 1 is the colleague, whose name then shows in doctorView.
        ReportDetailActivityTest.clickRow(picker.findViewById(R.id.rvPickerList), 1);
        assertEquals("李医生", activity.doctorView.getText().toString());

        activity.scoreEdit.setText("10");
        activity.findViewById(R.id.tvConfirm).performClick();
        ReportDetailActivityTest.confirm();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The reply is stored under the chosen colleague, not under the doctor who sent it.
        assertEquals(colleague.doctorId, report.interpretDoctorId);
        assertEquals(10, report.score);
        assertEquals("反应型", report.interpretResultContent);
    }

    @Test
    public void replyWithoutPermissionIsTheDoctorsOwn() throws Exception {
        InterpretActivity activity = open(0);
        // Permission 0 offers no choice of doctor, so the reply carries the signed-in doctor's id.
        activity.findViewById(R.id.tvConfirm).performClick();
        ReportDetailActivityTest.confirm();
        waitUntil(activity::isFinishing);
        assertEquals(doctor.doctorId, report.interpretDoctorId);
    }

    @Test
    public void badScoreIsRefusedWithTheServerMessage() throws Exception {
        InterpretActivity activity = open(1);
        // A non-integer score is sent anyway. The server's own message comes back as a toast, and
        // interpretStatus stays 0.
        activity.scoreEdit.setText("9.5");
        activity.findViewById(R.id.tvConfirm).performClick();
        ReportDetailActivityTest.confirm();
        waitUntil(() -> "评分格式不正确".equals(toastText()));
        assertEquals(0, report.interpretStatus);
    }
}
