/*
 * Keeps the activity's current-page fields in step with the ViewPager, so that later refresh,
 * load-more and result handling act on the list of the selected tab. Each page view and its
 * adapter sit at the same index in pageViews and adapters, so both collections need one entry per
 * pager position.
 */
package accompany;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyActivity;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Points the activity's shared page fields at the page just selected, checks its tab and loads
 * page 1 of it with the loading dialog.
 */
public final class AccompanyPageChangeListener implements ViewPager.OnPageChangeListener {
    public final AccompanyActivity activity;

    public AccompanyPageChangeListener(AccompanyActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is loaded while a swipe is in progress; only the settled selection in onPageSelected
     * starts a load.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each page view carries its own list, empty label and refresh layout. The shared fields
        // are switched to this page before the load call below.
        View pageView = (View) activity.pageViews.get(position);
        activity.recyclerView = (RecyclerView) pageView.findViewById(R.id.rvList);
        activity.emptyText = (TextView) pageView.findViewById(R.id.tvMessageNull);
        activity.refreshLayout = (RefreshLayout) pageView.findViewById(R.id.refreshLayout);
        activity.currentAdapter = (AccompanyAdapter) activity.adapters.get(position);

        ((RadioButton) activity.menuGroup.getChildAt(position)).toggle();
        // Tab 0 sends -1, which means no status filter.
        activity.loadAppointments(position - 1, true, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
