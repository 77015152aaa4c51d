/*
 * Click handler on the report screen. It passes the phone number from the activity's mom model to
 * AppUtils.callPhone, reading the number at click time.
 */
package app.report.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.report.PlayReportActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

/**
 * call mom
 */
public final class PlayReportMomClickListener implements View.OnClickListener {

    public final PlayReportActivity activity;

    public PlayReportMomClickListener(PlayReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.callPhone(this.activity, this.activity.momModel.phone);
    }
}
