package app.inquiry;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryActivity;

import refresh.LoadSuccessCallback;

public final class InquiryRefreshListener implements LoadSuccessCallback {

    public InquiryRefreshListener(InquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadSuccess() {
        activity.loadInquiries(activity.viewPager.getCurrentItem() - 1, false, false);
    }

    public final InquiryActivity activity;
}
