/*
 * Switches the manager activity to tab index 1 on click, through the static switchTab helper that
 * takes the activity as its first argument.
 */
package app.ui.listeners;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;

public final class GuardManagerSwitchTabOneListener implements View.OnClickListener {

    public final GuardManagerActivity activity;

    public GuardManagerSwitchTabOneListener(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GuardManagerActivity.switchTab(activity, 1);
    }

}
