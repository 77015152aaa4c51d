/*
 * Routes the booking form's title-bar back arrow into the activity.
 */
package accompany;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.accompany.AppointmentActivity;

/**
 * Back arrow in the title bar of the booking form. It goes through onBackPressed so the
 * activity's normal back handling runs.
 */
public final class BackPressListener implements View.OnClickListener {
    public final AppointmentActivity activity;

    public BackPressListener(AppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is the same path as the system back key, so any override of onBackPressed also
        // applies to the arrow.
        activity.onBackPressed();
    }
}
