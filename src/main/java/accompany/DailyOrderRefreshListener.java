package accompany;

import refresh.RefreshCallback;
import com.calrolio.zhitaixin.doctor.ui.accompany.DailyOrderActivity;

/**
 * After a load succeeds, reloads orders for the current startTime with both flags false.
 */
public final class DailyOrderRefreshListener implements RefreshCallback {
    public final DailyOrderActivity activity;

    public DailyOrderRefreshListener(DailyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadOrders(activity.startTime, false, false);
    }
}
