/*
 * On load-more, resets loadingCount to 1 and asks IncomeActivity for records. The page index
 * currently shown in recordPager is passed along, so that index selects which list loads more.
 */
package app.income;

import com.calrolio.zhitaixin.doctor.ui.income.IncomeActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class IncomeLoadMoreListener implements OnLoadMoreListener {
    public final IncomeActivity activity;

    public IncomeLoadMoreListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.loadingCount = 1;
        activity.loadIncomeRecords(activity.recordPager.getCurrentItem(), false, true);
    }
}
