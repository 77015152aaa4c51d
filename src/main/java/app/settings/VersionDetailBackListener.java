/*
 * Click listener that closes the version detail activity it was given by calling finish directly.
 */
package app.settings;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.setting.VersionDetailActivity;

public final class VersionDetailBackListener implements View.OnClickListener {
    public final VersionDetailActivity activity;
    public VersionDetailBackListener(VersionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
