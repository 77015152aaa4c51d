package accompany;

import refresh.LoadMoreCallback;
import com.calrolio.zhitaixin.doctor.ui.accompany.DailyOrderActivity;

/**
 * Forced refresh: reloads the current day with the last flag true, unlike the ordinary refresh.
 */
public final class DailyOrderReloadListener implements LoadMoreCallback {
    public final DailyOrderActivity activity;

    public DailyOrderReloadListener(DailyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadOrders(activity.startTime, false, true);
    }
}
