package app.income;

import com.calrolio.zhitaixin.doctor.ui.income.IncomeActivity;

import refresh.RefreshCallback;

public final class TabSwitchListener implements RefreshCallback {
    public final IncomeActivity activity;

    public TabSwitchListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        int i = 2;
        activity.loadingCount = i;
        activity.loadMyInfo();
        IncomeActivity incomeActivity = activity;
        int currentItem = incomeActivity.recordPager.getCurrentItem();
        incomeActivity.loadIncomeRecords(currentItem, false, false);
    }
}
