package com.calrolio.zhitaixin.doctor.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import backend.Accounts;
import backend.Reports;
import util.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PlayReportActivityTest extends AppTest {

    /** The playback screen, opened from a tap on the report screen's chart. */
    static PlayReportActivity openPlayback(Reports.Report report) {
        PlayReportActivity2 reportScreen = PlayReportActivity2Test.openReport(report);
        reportScreen.fhrView.performClick();
        ShadowActivity.IntentForResult next = shadowOf(reportScreen).getNextStartedActivityForResult();
        assertEquals(PlayReportActivity.class.getName(), next.intent.getComponent().getClassName());
        PlayReportActivity activity = Robolectric.buildActivity(PlayReportActivity.class, next.intent).setup().get();
        waitUntil(() -> activity.dataPoints != null);
        return activity;
    }

    static String text(PlayReportActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playbackShowsTheRecordingAndTogglesPlay() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        Reports.Report report = server.reports.addReport("王芳", 0, doctor);
        for (int i = 0; i < 12; i++) {
            report.samples.add(new long[]{i * 250L, 130 + i, i < 8 ? 15 : -1});
        }
        report.manualMarks.add(500L);
        report.resets.add(new long[]{1000, 12});
        report.voiceUrl = server.address() + "/files/voice/R1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(report.voiceUrl), new ShadowMediaPlayer.MediaInfo(600000, 0));
        signIn(doctor);
        PlayReportActivity activity = openPlayback(report);
        assertEquals("00:00/10:00", text(activity, R.id.tvRecordDuration));
        assertTrue(text(activity, R.id.tvReportData).startsWith("王芳" + DateUtils.format(report.startTime)));
        assertEquals("1", text(activity, R.id.tvManualTimes));
        assertEquals(activity.getString(R.string.contraction_reset_value, 12), text(activity, R.id.tvTocoResetValue));

        activity.findViewById(R.id.tvPlayReport).performClick();
        assertEquals(activity.getString(R.string.report_pause), text(activity, R.id.tvPlayReport));
        activity.findViewById(R.id.tvPlayReport).performClick();
        assertEquals(activity.getString(R.string.report_play), text(activity, R.id.tvPlayReport));
    }

    @Test
    public void aReportWithoutRecordedPointsOpensWithAnEmptyChart() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        Reports.Report report = server.reports.addReport("李娜", 0, doctor);
        signIn(doctor);
        PlayReportActivity activity = openPlayback(report);
        assertEquals("00:00/10:00", text(activity, R.id.tvRecordDuration));
        assertEquals(-1, activity.dataPoints[0].minutes);
    }
}
