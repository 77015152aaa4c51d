/*
 * Load-more handler for the inquiry list. It requests more items for the tab the pager is showing.
 */
package app.inquiry;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class InquiryLoadMoreListener implements OnLoadMoreListener {

    public InquiryLoadMoreListener(InquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // The pager position is shifted down by one, so tab 2 passes 1 and tab 0 passes -1. The
        // last argument true is what separates this from InquiryRefreshListener, which passes
        // false.
        activity.loadInquiries(activity.viewPager.getCurrentItem() - 1, false, true);
    }

    public final InquiryActivity activity;
}
