/*
 * Back button of the report screen. It calls finish directly instead of onBackPressed, so any
 * back-key handling the screen has is skipped.
 */
package app.report.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;

/**
 * back
 */
public final class LeftClickListener implements View.OnClickListener {
    public final ReportDetailActivity activity;

    public LeftClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
