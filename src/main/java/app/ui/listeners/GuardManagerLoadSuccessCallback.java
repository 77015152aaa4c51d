package app.ui.listeners;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;

import refresh.RefreshCallback;

/**
 * Called after a successful load. It fetches reports again, then refreshes the list.
 */
public final class GuardManagerLoadSuccessCallback implements RefreshCallback {

    public final GuardManagerActivity activity;

    public GuardManagerLoadSuccessCallback(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Both flags are false here, unlike the error path.
        activity.loadReports(false, false);
        activity.refreshList();
    }
}
