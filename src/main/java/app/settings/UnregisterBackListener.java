/*
 * Click listener that passes a click to the account-removal activity's onBackPressed, so its own
 * back handling decides what happens.
 */
package app.settings;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.setting.UnregisterActivity;

public final class UnregisterBackListener implements View.OnClickListener {
    public final UnregisterActivity activity;
    public UnregisterBackListener(UnregisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
