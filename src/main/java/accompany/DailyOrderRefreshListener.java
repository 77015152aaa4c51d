package accompany;

import refresh.LoadSuccessCallback;
import com.calrolio.zhitaixin.doctor.ui.accompany.DailyOrderActivity;

/**
 * After a load succeeds, reloads orders for the current startTime with both flags false.
 */
public final class DailyOrderRefreshListener implements LoadSuccessCallback {
    public final DailyOrderActivity activity;

    public DailyOrderRefreshListener(DailyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadSuccess() {
        activity.loadOrders(activity.startTime, false, false);
    }
}
