/*
 * Connects the refresh layout's load-more gesture to BloodSugarFragment.loadPage. The
 * RefreshLayout argument is never used, so this listener itself never finishes the layout's
 * loading state.
 */
package app.blood;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.calrolio.zhitaixin.doctor.ui.blood.BloodSugarFragment;

public final class BloodSugarLoadMoreListener implements OnLoadMoreListener {

    public final BloodSugarFragment fragment;

    public BloodSugarLoadMoreListener(BloodSugarFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Loading more asks with the second loadPage flag true, unlike the plain reload
     * callback.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.loadPage(false, true);
    }
}
