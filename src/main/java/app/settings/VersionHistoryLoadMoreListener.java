package app.settings;

import com.calrolio.zhitaixin.doctor.ui.setting.VersionHistoryActivity;

import refresh.ForceRefreshListener;

public final class VersionHistoryLoadMoreListener implements ForceRefreshListener {
    public final VersionHistoryActivity activity;
    public VersionHistoryLoadMoreListener(VersionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForceRefresh() {
        // Uses the same loader as refresh, differing only in the second argument, which is true
        // here.
        this.activity.loadVersionHistory(false, true);
    }
}
