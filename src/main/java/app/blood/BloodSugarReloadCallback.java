/*
 * Pull-to-refresh handler: every refresh gesture calls fragment.loadPage(false, false), and the
 * RefreshLayout argument is not used.
 */
package app.blood;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.calrolio.zhitaixin.doctor.ui.blood.BloodSugarFragment;

public final class BloodSugarReloadCallback implements OnRefreshListener {

    public final BloodSugarFragment fragment;

    public BloodSugarReloadCallback(BloodSugarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadPage(false, false);
    }
}
