/*
 * Click listener that closes the about-us activity it was given by calling finish on it, keeping
 * that reference for its own lifetime.
 */
package app.settings;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.setting.AboutUsActivity;

public final class AboutUsFinishListener implements View.OnClickListener {
    public final AboutUsActivity activity;
    public AboutUsFinishListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
