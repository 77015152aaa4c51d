/*
 * Connects pull-to-refresh on the guard manager screen to two reloads: the report list and the
 * handled count. The refreshLayout argument is not used here.
 */
package app.ui.listeners;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh: loads page 1 of the reports again, then the handled count.
 */
public final class GuardManagerRefreshListener implements OnRefreshListener {

    public final GuardManagerActivity activity;

    public GuardManagerRefreshListener(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Both flags are false here, unlike load-more.
        activity.loadReports(false, false);
        // Started right after the report reload within the same refresh. Load-more does not
        // refresh this count.
        activity.loadDealtCount();
    }
}
