/*
 * Back button handler for the mom detail screen; a click finishes the held activity and returns to
 * the screen below it.
 */
package app.report.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.report.MomDetailActivity;

/**
 * back
 */
public final class MomDetailBackClickListener implements View.OnClickListener {

    public final MomDetailActivity activity;

    public MomDetailBackClickListener(MomDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
