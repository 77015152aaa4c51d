/*
 * Responds to the monthly package switch on PkgServiceSettingActivity. Turning it on only shows
 * the package list and confirm view. Turning it off hides both and sends the off state to the
 * server at once through updateServiceSwitch.
 */
package app.inquiry;

import android.view.View;
import android.widget.CompoundButton;

import com.calrolio.zhitaixin.doctor.ui.inquiry.PkgServiceSettingActivity;

public final class MonthServiceSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final PkgServiceSettingActivity activity;

    public MonthServiceSwitchListener(PkgServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        // Turning on sends nothing here; the confirm view stays visible for that step.
        if (checked) {
            activity.pkgInfoList.setVisibility(View.VISIBLE);
            activity.confirmView.setVisibility(View.VISIBLE);
        } else {
            activity.pkgInfoList.setVisibility(View.GONE);
            activity.confirmView.setVisibility(View.GONE);
            PkgServiceSettingActivity.updateServiceSwitch(activity, false);
        }
    }
}
