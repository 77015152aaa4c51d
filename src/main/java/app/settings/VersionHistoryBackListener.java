/*
 * Click listener that closes the version history activity it was given by calling finish directly.
 */
package app.settings;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.setting.VersionHistoryActivity;

public final class VersionHistoryBackListener implements View.OnClickListener {
    public final VersionHistoryActivity activity;

    public VersionHistoryBackListener(VersionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
