package app.blood;

import refresh.LoadMoreCallback;

import com.calrolio.zhitaixin.doctor.ui.blood.BloodSugarFragment;

public final class BloodSugarLoadMoreListener implements LoadMoreCallback {

    public final BloodSugarFragment fragment;

    public BloodSugarLoadMoreListener(BloodSugarFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Loading more asks with the second loadPage flag true, unlike the plain reload
     * callback.
     */
    @Override
    public void onLoadMore() {
        fragment.loadPage(false, true);
    }
}
