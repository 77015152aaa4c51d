/*
 * Pull-to-refresh handler for the inquiry list. It reloads the tab the pager is showing.
 */
package app.inquiry;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class InquiryRefreshListener implements OnRefreshListener {

    public InquiryRefreshListener(InquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Same call as load more but with the last flag false. The first argument is the pager
        // position minus one, so tab 1 passes 0.
        activity.loadInquiries(activity.viewPager.getCurrentItem() - 1, false, false);
    }

    public final InquiryActivity activity;
}
