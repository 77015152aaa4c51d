package app.report.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.report.PlayReportActivity2;

/**
 * back
 */
public final class LeftClickListener implements View.OnClickListener {
    public final PlayReportActivity2 activity;

    public LeftClickListener(PlayReportActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
