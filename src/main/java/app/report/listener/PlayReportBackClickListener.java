/*
 * Back button handler for the report playback screen; a click finishes the held activity and
 * returns to the previous screen.
 */
package app.report.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.report.PlayReportActivity;

/**
 * back
 */
public final class PlayReportBackClickListener implements View.OnClickListener {

    public final PlayReportActivity activity;

    public PlayReportBackClickListener(PlayReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
