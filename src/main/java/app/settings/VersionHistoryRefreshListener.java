package app.settings;

import com.calrolio.zhitaixin.doctor.ui.setting.VersionHistoryActivity;

import refresh.LoadSuccessCallback;

public final class VersionHistoryRefreshListener implements LoadSuccessCallback {

    public final VersionHistoryActivity activity;
    public VersionHistoryRefreshListener(VersionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadSuccess() {
        // Refresh calls loadVersionHistory with both flags false. Load-more passes true as the
        // second flag.
        this.activity.loadVersionHistory(false, false);
    }
}
