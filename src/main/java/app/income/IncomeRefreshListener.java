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
        int i = 2;
        activity.loadingCount = i;
        activity.loadMyInfo();
        IncomeActivity incomeActivity = activity;
        int currentItem = incomeActivity.recordPager.getCurrentItem();
        incomeActivity.loadIncomeRecords(currentItem, false, false);
    }
}
