package app.inquiry;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryActivity;

import refresh.LoadMoreCallback;

public final class InquiryLoadMoreListener implements LoadMoreCallback {

    public InquiryLoadMoreListener(InquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadInquiries(activity.viewPager.getCurrentItem() - 1, false, true);
    }

    public final InquiryActivity activity;
}
