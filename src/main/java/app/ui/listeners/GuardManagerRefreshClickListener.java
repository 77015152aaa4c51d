package app.ui.listeners;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;

/**
 * Click handler that only updates the list state and does not call loadReports.
 */
public final class GuardManagerRefreshClickListener implements View.OnClickListener {

    public final GuardManagerActivity activity;

    public GuardManagerRefreshClickListener(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.updateListState();
    }

}
