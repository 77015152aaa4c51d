package app.inquiry;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryActivity;

import refresh.RefreshCallback;

public final class PreviousPageListener implements RefreshCallback {

    public PreviousPageListener(InquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        InquiryActivity activity = this.activity;
        activity.loadInquiries(activity.viewPager.getCurrentItem() - 1, false, false);
    }

    public final InquiryActivity activity;
}
