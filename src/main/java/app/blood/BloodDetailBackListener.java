/*
 * Routes a tap on the blood detail screen's back view through the activity's onBackPressed, so it
 * behaves exactly like the system back key.
 */
package app.blood;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.blood.BloodDetailActivity;

public final class BloodDetailBackListener implements View.OnClickListener {

    public final BloodDetailActivity activity;

    public BloodDetailBackListener(BloodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
