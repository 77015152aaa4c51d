package app.inquiry;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryActivity;

import refresh.ForceRefreshListener;

public final class InquiryLoadMoreListener implements ForceRefreshListener {

    public InquiryLoadMoreListener(InquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onForceRefresh() {
        activity.loadInquiries(activity.viewPager.getCurrentItem() - 1, false, true);
    }

    public final InquiryActivity activity;
}
