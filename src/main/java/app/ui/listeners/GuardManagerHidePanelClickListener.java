/*
 * Passes a tap to GuardManagerActivity.hideFilterPanel and sets no filter field itself, so a
 * filter already applied stays in force.
 */
package app.ui.listeners;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;

/**
 * A tap on the filter panel's outer layout hides the panel; it does not call loadReports.
 */
public final class GuardManagerHidePanelClickListener implements View.OnClickListener {

    public final GuardManagerActivity activity;

    public GuardManagerHidePanelClickListener(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideFilterPanel();
    }

}
