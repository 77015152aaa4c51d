/*
 * Passes the pull-to-refresh gesture of a list page to the activity's loader for the tab now
 * showing.
 */
package accompany;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyActivity;

/**
 * Pull-to-refresh of a tab: reloads page 1 of the visible tab without a loading dialog. The
 * status filter is the tab index minus one.
 */
public final class AccompanyRefreshListener implements OnRefreshListener {
    public final AccompanyActivity activity;

    public AccompanyRefreshListener(AccompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both flags are false: no dialog, and not a load-more. For tab 1 this reloads status 0
        // from the first page.
        activity.loadAppointments(activity.viewPager.getCurrentItem() - 1, false, false);
    }
}
