/*
 * Checks that the mother's detail screen, opened from the report screen's title-bar button, shows
 * fields both from the report handed over and from the server fetch, each formatted for display.
 * Every mother field is seeded on the server report before sign-in. The assertions run once the
 * age view is filled.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import backend.Accounts;
import backend.Reports;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MomDetailActivityTest extends AppTest {

    @Test
    public void showsTheMothersRecordFromReportAndServer() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        Reports.Report report = server.reports.addReport("王芳", 2, doctor);
        report.momMobile = "13900000002";
        report.emergentContact = "张先生";
        report.highDangers.add("高龄");
        report.highDangers.add("妊娠期高血压");
        report.fetalCount = 2;
        report.childbirthCount = 1;
        report.age = 36;
        report.countAbnormal = 3;
        report.pregnantCount = 2;
        report.userAddress = "北京市朝阳区";
        // Recorded today on day 253: the week counts from the report's start less its days.
        report.pregnantDay = 253;
        // 253 days splits as 36 × 7 + 1, which gives the "36周+1天" expected below. Starting the
        // report now keeps that count from growing by any elapsed days.
        report.startTime = System.currentTimeMillis();
        // The end is derived from duration so that the start and end times handed to the report
        // screen agree.
        report.endTime = report.startTime + report.duration;
        signIn(doctor);
        ReportDetailActivity reportScreen = ReportDetailActivityTest.openReport(report);
        // The title bar's extra button opens the mother's detail.
        reportScreen.findViewById(R.id.tb_extra).performClick();
        Intent next = shadowOf(reportScreen).getNextStartedActivity();
        MomDetailActivity activity = Robolectric.buildActivity(MomDetailActivity.class, next).setup().get();

        // Age is filled from the server fetch, so waiting on it means the fetched fields have
        // arrived. The name line also carries countAbnormal (3).
        waitUntil(() -> activity.ageView.getText().toString().equals("36岁"));
        assertEquals("王芳(异常3次)", activity.userNameView.getText().toString());
        assertEquals("13900000002", activity.phoneView.getText().toString());
        assertEquals("张先生", activity.emergencyContactView.getText().toString());
        assertEquals("孕2产1", activity.pregnantHistoryView.getText().toString());
        assertEquals("36周+1天", activity.pregnantWeekView.getText().toString());
        assertEquals("2胎", activity.fetusCountView.getText().toString());
        assertEquals("高龄;妊娠期高血压", activity.riskFactorsView.getText().toString());
        assertEquals("北京市朝阳区", activity.addressView.getText().toString());
        // The report sets no due date, so the screen shows a dash.
        assertEquals("-", activity.dueDateView.getText().toString());
    }
}
