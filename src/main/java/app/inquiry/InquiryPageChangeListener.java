/*
 * Keeps the inquiry screen's state in step with the visible page. On each page change it points
 * the activity's working views and adapter at that page, syncs the radio tab and reloads the list.
 */
package app.inquiry;

import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryActivity;

//设置每个viewPage
public final class InquiryPageChangeListener implements ViewPager.OnPageChangeListener {
    public final InquiryActivity activity;

    public InquiryPageChangeListener(InquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        View pageView = activity.pageViews.get(position);
        activity.recyclerView = pageView.findViewById(R.id.rvList);
        activity.emptyImage = pageView.findViewById(R.id.ivMessageNull);
        activity.refreshLayout = (RefreshLayout) pageView.findViewById(R.id.refreshLayout);
        // The views and adapter are swapped before loading, so the load below fills the newly
        // selected page rather than the previous one.
        activity.currentAdapter = activity.adapters.get(position);

        ((RadioButton) activity.radioGroup.getChildAt(position)).toggle();
        // The page index is shifted down by one before loading. Page 0 passes -1, page 1 passes 0,
        // and so on.
        activity.loadInquiries(position - 1, true, false);
    }
}
