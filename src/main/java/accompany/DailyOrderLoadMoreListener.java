package accompany;

import refresh.ForceRefreshListener;
import com.calrolio.zhitaixin.doctor.ui.accompany.DailyOrderActivity;

/**
 * Load-more: reloads the current day with the last flag true, unlike the ordinary refresh.
 */
public final class DailyOrderLoadMoreListener implements ForceRefreshListener {
    public final DailyOrderActivity activity;

    public DailyOrderLoadMoreListener(DailyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForceRefresh() {
        activity.loadOrders(activity.startTime, false, true);
    }
}
