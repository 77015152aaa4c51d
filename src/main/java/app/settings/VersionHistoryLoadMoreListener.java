/*
 * Load-more listener that asks the activity for more version history by calling loadVersionHistory
 * with false and true. The refresh listener makes the same call with false and false instead.
 */
package app.settings;

import com.calrolio.zhitaixin.doctor.ui.setting.VersionHistoryActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class VersionHistoryLoadMoreListener implements OnLoadMoreListener {
    public final VersionHistoryActivity activity;
    public VersionHistoryLoadMoreListener(VersionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        this.activity.loadVersionHistory(false, true);
    }
}
