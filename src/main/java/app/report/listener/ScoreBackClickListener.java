/*
 * Back button handler for the score screen; a click finishes the held activity, and no result is
 * set here.
 */
package app.report.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.report.ScoreActivity;

/**
 * back
 */
public final class ScoreBackClickListener implements View.OnClickListener {

    public final ScoreActivity activity;

    public ScoreBackClickListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
