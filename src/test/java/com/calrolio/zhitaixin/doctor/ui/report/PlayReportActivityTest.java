/*
 * Tests the report playback screen. openPlayback reaches it by tapping the report screen's chart,
 * builds PlayReportActivity from the started intent, and returns it only once its data points
 * exist. InterpretActivityTest reuses it for that reason. The tests check the header texts, the
 * play and pause toggle over a shadowed voice file, a report with no samples, and pinch zoom on
 * the PlaydemoView chart. pinch() drives the zoom with a hand-built two-pointer gesture.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import com.calrolio.zhitaixin.doctor.widget.PlaydemoView;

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
        ReportDetailActivity reportScreen = ReportDetailActivityTest.openReport(report);
        // Tapping the chart starts playback for a result. The asserted class name confirms the tap
        // went to the playback screen.
        reportScreen.fhrView.performClick();
        ShadowActivity.IntentForResult next = shadowOf(reportScreen).getNextStartedActivityForResult();
        assertEquals(PlayReportActivity.class.getName(), next.intent.getComponent().getClassName());
        PlayReportActivity activity = Robolectric.buildActivity(PlayReportActivity.class, next.intent).setup().get();
        // dataPoints stays null until the screen has loaded the recording, so callers always get a
        // screen that is ready to read.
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
            // Twelve samples 250 apart (0 to 2750), with values 130 to 141. The third entry is 15
            // for the first eight samples and -1 for the last four.
            report.samples.add(new long[]{i * 250L, 130 + i, i < 8 ? 15 : -1});
        }
        // One manual mark gives the "1" in tvManualTimes. The reset pair gives the value 12
        // formatted into contraction_reset_value.
        report.manualMarks.add(500L);
        report.resets.add(new long[]{1000, 12});
        report.voiceUrl = server.address() + "/files/voice/R1.mp3";
        // Robolectric's media player needs info registered for a data source before it can use it.
        // 600000 ms is ten minutes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(report.voiceUrl), new ShadowMediaPlayer.MediaInfo(600000, 0));
        signIn(doctor);
        PlayReportActivity activity = openPlayback(report);
        assertEquals("00:00/10:00", text(activity, R.id.tvRecordDuration));
        assertTrue(text(activity, R.id.tvReportData).startsWith("王芳" + DateUtils.format(report.startTime)));
        assertEquals("1", text(activity, R.id.tvManualTimes));
        assertEquals(activity.getString(R.string.contraction_reset_value, 12), text(activity, R.id.tvTocoResetValue));

        // Each click flips the button label, from play to pause and back again.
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
        // With no samples the screen still shows a 10:00 length and still builds points, the first
        // one carrying toco -1.
        assertEquals("00:00/10:00", text(activity, R.id.tvRecordDuration));
        assertEquals(-1, activity.dataPoints[0].toco);
    }

    @Test
    public void pinchZoomKeepsTheDataOnTheMinuteGridAndTheEndInReach() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        Reports.Report report = server.reports.addReport("李娜", 0, doctor);
        signIn(doctor);
        PlaydemoView chart = openPlayback(report).reportView;
        // Measuring and laying out at exactly 1080×760 gives the chart a real size before any
        // touch reaches it.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 760);
        int points = chart.dataItems.length;

        // Fingers apart: already the largest scale. Fingers together: half of it.
        for (float end : new float[]{400, 100}) {
            pinch(chart, 200, end);
            // After every pinch the scale must stay on 240 pixels per minute per zoom step.
            // maxScrollX must be the truncated zoomLevel × (points − 1); for example, zoom 0.5
            // with 101 points gives 50.
            assertEquals(chart.pixelsPerMinute, chart.zoomLevel * 240, 0.01);
            assertEquals((int) (chart.zoomLevel * (points - 1)), chart.maxScrollX);
        }
    }

    /** Two fingers, span from start to end pixels. */
    static void pinch(View view, float start, float end) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Both properties default to id 0; the second pointer needs a distinct id or the view
        // cannot tell the two fingers apart.
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 100;
        at[0].y = at[1].y = 300;
        at[1].x = 100 + start;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // Shifting index 1 into the action bits marks this POINTER_DOWN as the second finger, and
        // the event now reports two pointers.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        at[1].x = 100 + end;
        // A later event time and the moved x let the view see the span change.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The count of 1 means only the first pointer in the arrays is read.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
