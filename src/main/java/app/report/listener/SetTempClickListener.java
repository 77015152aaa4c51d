package app.report.listener;

import android.view.View;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.ui.report.PlayReportActivity2;
import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;

/**
 * Go to settings
 */
public final class SetTempClickListener implements View.OnClickListener {
    public final PlayReportActivity2 activity;

    public SetTempClickListener(PlayReportActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result comes back under request code 801: PlayReportActivity2 then reloads the templates.
        BaseActivity.startActivityForResult(this.activity, TempSettingActivity.class, 801);
    }
}
