/*
 * Closes the settings screen it was created for by passing any click on to that activity's back
 * handling.
 */
package app.inquiry;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.inquiry.PkgServiceSettingActivity;

public final class BackClickListener implements View.OnClickListener {

    public final PkgServiceSettingActivity activity;

    public BackClickListener(PkgServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
