package app.income;

import com.calrolio.zhitaixin.doctor.ui.income.IncomeActivity;

import refresh.LoadMoreCallback;

public final class IncomeTabSwitchListener implements LoadMoreCallback {
    public final IncomeActivity activity;

    public IncomeTabSwitchListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        int i = 1;
        activity.loadingCount = i;
        activity.loadIncomeRecords(activity.recordPager.getCurrentItem(), false, true);
    }
}
