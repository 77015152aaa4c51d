package app.blood;

import refresh.RefreshCallback;

import com.calrolio.zhitaixin.doctor.ui.blood.BloodSugarFragment;

public final class BloodSugarReloadCallback implements RefreshCallback {

    public final BloodSugarFragment fragment;

    public BloodSugarReloadCallback(BloodSugarFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * After a successful load the page reloads with both loadPage flags false.
     */
    @Override
    public void onRefresh() {
        fragment.loadPage(false, false);
    }
}
