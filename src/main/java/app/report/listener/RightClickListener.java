/*
 * Dials the phone number held in the activity's momModel through AppUtils.callPhone when the view
 * is tapped. momModel is read at click time, so it must be set by then.
 */
package app.report.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

/**
 * call mom
 */
public final class RightClickListener implements View.OnClickListener {
    public final ReportDetailActivity activity;

    public RightClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.callPhone(this.activity, this.activity.momModel.phone);
    }
}
