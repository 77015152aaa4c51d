package app.inquiry;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import refresh.RefreshLayout;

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
        InquiryActivity activity = this.activity;
        View pageView = (View) activity.pageViews.get(position);
        activity.recyclerView = (RecyclerView) pageView.findViewById(R.id.rvList);
        activity.emptyImage = (ImageView) pageView.findViewById(R.id.ivMessageNull);
        activity.refreshLayout = (RefreshLayout) pageView.findViewById(R.id.refreshLayout);
        activity.currentAdapter = (InquiryAdapter) activity.adapters.get(position);

        ((RadioButton) activity.radioGroup.getChildAt(position)).toggle();
        activity.loadInquiries(position - 1, true, false);
    }
}
