/*
 * Click listener that closes the settings activity it was given by calling finish directly.
 */
package app.settings;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.setting.SettingActivity;

public final class SettingBackListener implements View.OnClickListener {
    public final SettingActivity activity;
    public SettingBackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
