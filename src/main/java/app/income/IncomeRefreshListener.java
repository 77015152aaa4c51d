package app.income;

import com.calrolio.zhitaixin.doctor.ui.income.IncomeActivity;

import refresh.LoadSuccessCallback;

public final class IncomeRefreshListener implements LoadSuccessCallback {
    public final IncomeActivity activity;

    public IncomeRefreshListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadSuccess() {
        activity.loadingCount = 2;
        activity.loadMyInfo();
        activity.loadIncomeRecords(activity.recordPager.getCurrentItem(), false, false);
    }
}
