/*
 * Pull-to-refresh listener that calls the activity's loadVersionHistory with false and false. It
 * differs from the load-more listener only in the second argument.
 */
package app.settings;

import com.calrolio.zhitaixin.doctor.ui.setting.VersionHistoryActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class VersionHistoryRefreshListener implements OnRefreshListener {

    public final VersionHistoryActivity activity;
    public VersionHistoryRefreshListener(VersionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.activity.loadVersionHistory(false, false);
    }
}
