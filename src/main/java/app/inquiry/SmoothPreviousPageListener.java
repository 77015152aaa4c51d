package app.inquiry;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryActivity;

import refresh.LoadMoreCallback;

public final class SmoothPreviousPageListener implements LoadMoreCallback {

    public SmoothPreviousPageListener(InquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        InquiryActivity activity = this.activity;
        activity.loadInquiries(activity.viewPager.getCurrentItem() - 1, false, true);
    }

    public final InquiryActivity activity;
}
