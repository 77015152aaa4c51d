/*
 * Click listener that sends a click to the activity's onBackPressed, so the activity's own back
 * handling runs instead of a direct finish.
 */
package app.settings;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.setting.NotificationSettingActivity;

public final class NotificationBackListener implements View.OnClickListener {
    public final NotificationSettingActivity activity;
    public NotificationBackListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
