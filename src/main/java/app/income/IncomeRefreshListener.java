package app.income;

import com.calrolio.zhitaixin.doctor.ui.income.IncomeActivity;

import refresh.RefreshCallback;

public final class IncomeRefreshListener implements RefreshCallback {
    public final IncomeActivity activity;

    public IncomeRefreshListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadingCount = 2;
        activity.loadMyInfo();
        activity.loadIncomeRecords(activity.recordPager.getCurrentItem(), false, false);
    }
}
