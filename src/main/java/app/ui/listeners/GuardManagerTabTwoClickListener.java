/*
 * Handles clicks on tab 2 of the manager activity, which depends on the doctor list.
 */
package app.ui.listeners;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;

public final class GuardManagerTabTwoClickListener implements View.OnClickListener {

    public final GuardManagerActivity activity;

    public GuardManagerTabTwoClickListener(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Tab 2 is switched to only once doctorListLoaded is true; before that, a click only
        // starts loadDoctors(true) and this click changes no tab.
        if (activity.doctorListLoaded) {
            GuardManagerActivity.switchTab(activity, 2);
        } else {
            activity.loadDoctors(true);
        }
    }

}
