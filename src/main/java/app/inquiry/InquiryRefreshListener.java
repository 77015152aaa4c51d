package app.inquiry;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryActivity;

import refresh.RefreshCallback;

public final class InquiryRefreshListener implements RefreshCallback {

    public InquiryRefreshListener(InquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.loadInquiries(activity.viewPager.getCurrentItem() - 1, false, false);
    }

    public final InquiryActivity activity;
}
