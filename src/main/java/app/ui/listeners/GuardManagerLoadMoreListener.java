/*
 * Connects the refresh layout's load-more gesture to GuardManagerActivity.loadReports. The
 * refreshLayout argument is not touched here.
 */
package app.ui.listeners;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Pull-up load-more: loads the next page of reports.
 */
public final class GuardManagerLoadMoreListener implements OnLoadMoreListener {

    public final GuardManagerActivity activity;

    public GuardManagerLoadMoreListener(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // The second flag is true only here, so the page is appended.
        activity.loadReports(false, true);
    }
}
