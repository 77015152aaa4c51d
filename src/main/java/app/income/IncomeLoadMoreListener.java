package app.income;

import com.calrolio.zhitaixin.doctor.ui.income.IncomeActivity;

import refresh.LoadMoreCallback;

public final class IncomeLoadMoreListener implements LoadMoreCallback {
    public final IncomeActivity activity;

    public IncomeLoadMoreListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadingCount = 1;
        activity.loadIncomeRecords(activity.recordPager.getCurrentItem(), false, true);
    }
}
