/*
 * Switches the manager activity to tab index 0 on click, using the same static switchTab helper as
 * the other tab listeners.
 */
package app.ui.listeners;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;

public final class GuardManagerTabZeroClickListener implements View.OnClickListener {

    public final GuardManagerActivity activity;

    public GuardManagerTabZeroClickListener(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GuardManagerActivity.switchTab(activity, 0);
    }

}
