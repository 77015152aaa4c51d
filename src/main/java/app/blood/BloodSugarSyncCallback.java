package app.blood;

import refresh.LoadMoreCallback;

import com.calrolio.zhitaixin.doctor.ui.blood.BloodSugarFragment;

public final class BloodSugarSyncCallback implements LoadMoreCallback {

    public final BloodSugarFragment fragment;

    public BloodSugarSyncCallback(BloodSugarFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A forced refresh reloads with the second loadPage flag true, unlike the plain reload
     * callback.
     */
    @Override
    public void onLoadMore() {
        fragment.loadPage(false, true);
    }
}
