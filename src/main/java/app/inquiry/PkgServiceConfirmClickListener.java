/*
 * Confirm button of the package service settings screen. The work lives in the static
 * updateServiceSwitch, and this class supplies only the activity and the flag.
 */
package app.inquiry;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.inquiry.PkgServiceSettingActivity;

/**
 * A click calls updateServiceSwitch with true, the counterpart of the unchecked case in
 * MonthServiceSwitchListener.
 */
public final class PkgServiceConfirmClickListener implements View.OnClickListener {

    public final PkgServiceSettingActivity activity;

    public PkgServiceConfirmClickListener(PkgServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PkgServiceSettingActivity.updateServiceSwitch(activity, true);
    }
}
