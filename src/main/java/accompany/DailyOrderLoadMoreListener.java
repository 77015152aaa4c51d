package accompany;

import refresh.LoadMoreCallback;
import com.calrolio.zhitaixin.doctor.ui.accompany.DailyOrderActivity;

/**
 * Load-more: reloads the current day with the last flag true, unlike the ordinary refresh.
 */
public final class DailyOrderLoadMoreListener implements LoadMoreCallback {
    public final DailyOrderActivity activity;

    public DailyOrderLoadMoreListener(DailyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadOrders(activity.startTime, false, true);
    }
}
