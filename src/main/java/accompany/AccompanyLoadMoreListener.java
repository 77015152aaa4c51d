package accompany;

import refresh.LoadMoreCallback;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyActivity;

/**
 * Load-more of a tab: asks for the page the counter points at, keeping the rows already shown.
 */
public final class AccompanyLoadMoreListener implements LoadMoreCallback {
    public final AccompanyActivity activity;

    public AccompanyLoadMoreListener(AccompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadAppointments(activity.viewPager.getCurrentItem() - 1, false, true);
    }
}
