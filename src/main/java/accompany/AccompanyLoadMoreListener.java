/*
 * Passes the load-more gesture of a list page to the activity, which owns paging and the fields of
 * the page now shown.
 */
package accompany;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyActivity;

/**
 * Load-more of a tab: asks for the page the counter points at, keeping the rows already shown.
 */
public final class AccompanyLoadMoreListener implements OnLoadMoreListener {
    public final AccompanyActivity activity;

    public AccompanyLoadMoreListener(AccompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The tab index minus one is the status filter, so tab 2 asks for status 1. False skips
        // the loading dialog, and true marks the call as a load-more.
        activity.loadAppointments(activity.viewPager.getCurrentItem() - 1, false, true);
    }
}
