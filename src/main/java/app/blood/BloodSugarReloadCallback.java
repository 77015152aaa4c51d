package app.blood;

import refresh.LoadSuccessCallback;

import com.calrolio.zhitaixin.doctor.ui.blood.BloodSugarFragment;

public final class BloodSugarReloadCallback implements LoadSuccessCallback {

    public final BloodSugarFragment fragment;

    public BloodSugarReloadCallback(BloodSugarFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * After a successful load the page reloads with both loadPage flags false.
     */
    @Override
    public void onLoadSuccess() {
        fragment.loadPage(false, false);
    }
}
