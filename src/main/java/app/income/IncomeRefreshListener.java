/*
 * Pull-to-refresh handler for the income screen. It reloads the profile info and the records of
 * the page the pager is showing.
 */
package app.income;

import com.calrolio.zhitaixin.doctor.ui.income.IncomeActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class IncomeRefreshListener implements OnRefreshListener {
    public final IncomeActivity activity;

    public IncomeRefreshListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The count is set before either load starts, and 2 matches the two load calls that
        // follow.
        activity.loadingCount = 2;
        activity.loadMyInfo();
        activity.loadIncomeRecords(activity.recordPager.getCurrentItem(), false, false);
    }
}
