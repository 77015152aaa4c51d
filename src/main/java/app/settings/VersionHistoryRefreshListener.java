package app.settings;

import com.calrolio.zhitaixin.doctor.ui.setting.VersionHistoryActivity;

import refresh.RefreshCallback;

public final class VersionHistoryRefreshListener implements RefreshCallback {

    public final VersionHistoryActivity activity;
    public VersionHistoryRefreshListener(VersionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh calls loadVersionHistory with both flags false. Load-more passes true as the
        // second flag.
        this.activity.loadVersionHistory(false, false);
    }
}
