package app.ui.listeners;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;

import refresh.ForceRefreshListener;

/**
 * Called on a load error. It retries the report load.
 */
public final class GuardManagerLoadErrorCallback implements ForceRefreshListener {

    public final GuardManagerActivity activity;

    public GuardManagerLoadErrorCallback(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onForceRefresh() {
        // The second flag is true only on this error path.
        activity.loadReports(false, true);
    }
}
