package accompany;

import refresh.ForceRefreshListener;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyActivity;

/**
 * Load-more of a tab: asks for the page the counter points at, keeping the rows already shown.
 */
public final class AccompanyLoadMoreListener implements ForceRefreshListener {
    public final AccompanyActivity activity;

    public AccompanyLoadMoreListener(AccompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForceRefresh() {
        activity.loadAppointments(activity.viewPager.getCurrentItem() - 1, false, true);
    }
}
