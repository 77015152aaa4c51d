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
public final class InquiryPageChangeListener implements ViewPager.h_2 {
    public final InquiryActivity activity;

    public InquiryPageChangeListener(InquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c(int position) {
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
