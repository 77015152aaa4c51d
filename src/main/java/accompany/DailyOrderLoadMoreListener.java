/*
 * Pages further through the order list of the one day held by the daily-order activity.
 */
package accompany;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.calrolio.zhitaixin.doctor.ui.accompany.DailyOrderActivity;

/**
 * Load-more: reloads the current day with the last flag true, unlike the ordinary refresh.
 */
public final class DailyOrderLoadMoreListener implements OnLoadMoreListener {
    public final DailyOrderActivity activity;

    public DailyOrderLoadMoreListener(DailyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The day passed is the activity's startTime, so paging stays on the day currently shown.
        // Only the last argument differs from a refresh.
        activity.loadOrders(activity.startTime, false, true);
    }
}
