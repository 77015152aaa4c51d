package app.ui.listeners;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;

import refresh.LoadMoreCallback;

/**
 * Called on a load error. It retries the report load.
 */
public final class GuardManagerLoadErrorCallback implements LoadMoreCallback {

    public final GuardManagerActivity activity;

    public GuardManagerLoadErrorCallback(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        // The second flag is true only on this error path.
        activity.loadReports(false, true);
    }
}
