package app.ui.listeners;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;

import refresh.LoadMoreCallback;

/**
 * Pull-up load-more: loads the next page of reports.
 */
public final class GuardManagerLoadMoreListener implements LoadMoreCallback {

    public final GuardManagerActivity activity;

    public GuardManagerLoadMoreListener(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        // The second flag is true only here, so the page is appended.
        activity.loadReports(false, true);
    }
}
