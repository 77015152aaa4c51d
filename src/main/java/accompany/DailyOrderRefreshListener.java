/*
 * Pull-to-refresh handler that reloads the orders for the day held in the activity's start time.
 * It passes false as the first flag, where the day-change buttons pass true.
 */
package accompany;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calrolio.zhitaixin.doctor.ui.accompany.DailyOrderActivity;

public final class DailyOrderRefreshListener implements OnRefreshListener {
    public final DailyOrderActivity activity;

    public DailyOrderRefreshListener(DailyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.loadOrders(activity.startTime, false, false);
    }
}
