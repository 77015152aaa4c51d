/*
 * Routes a click on its view to the manager activity's onBackPressed, so the click takes the same
 * path as a press of the system Back button.
 */
package app.ui.listeners;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;

public final class GuardManagerBackClickListener implements View.OnClickListener {

    public final GuardManagerActivity activity;

    public GuardManagerBackClickListener(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
