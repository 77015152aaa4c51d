package app.settings;

import com.calrolio.zhitaixin.doctor.ui.setting.VersionHistoryActivity;

import refresh.LoadMoreCallback;

public final class VersionHistoryLoadMoreListener implements LoadMoreCallback {
    public final VersionHistoryActivity activity;
    public VersionHistoryLoadMoreListener(VersionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Uses the same loader as refresh, differing only in the second argument, which is true
        // here.
        this.activity.loadVersionHistory(false, true);
    }
}
