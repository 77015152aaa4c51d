package app.income;

import com.calrolio.zhitaixin.doctor.ui.income.IncomeActivity;

import refresh.ForceRefreshListener;

public final class IncomeLoadMoreListener implements ForceRefreshListener {
    public final IncomeActivity activity;

    public IncomeLoadMoreListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForceRefresh() {
        activity.loadingCount = 1;
        activity.loadIncomeRecords(activity.recordPager.getCurrentItem(), false, true);
    }
}
