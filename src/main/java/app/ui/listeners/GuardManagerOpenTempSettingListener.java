/*
 * Starts the setting activity through the shared BaseActivity helper, with the manager activity as
 * the launching context; the clicked view is ignored.
 */
package app.ui.listeners;

import android.view.View;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;
import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;

/**
 * Click handler that opens the template setting screen from the manager activity.
 */
public final class GuardManagerOpenTempSettingListener implements View.OnClickListener {

    public final GuardManagerActivity activity;

    public GuardManagerOpenTempSettingListener(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Uses the plain start helper rather than the for-result one used elsewhere in these
        // listeners.
        BaseActivity.startActivity(activity, TempSettingActivity.class);
    }
}
