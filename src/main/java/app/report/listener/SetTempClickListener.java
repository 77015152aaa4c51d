/*
 * Opens TempSettingActivity from ReportDetailActivity through the
 * BaseActivity.startActivityForResult helper, with a request code. The detail screen is then told
 * when the template settings screen closes.
 */
package app.report.listener;

import android.view.View;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;
import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;

/**
 * Go to settings
 */
public final class SetTempClickListener implements View.OnClickListener {
    public final ReportDetailActivity activity;

    public SetTempClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result comes back under request code 801: ReportDetailActivity then reloads the templates.
        BaseActivity.startActivityForResult(this.activity, TempSettingActivity.class, 801);
    }
}
