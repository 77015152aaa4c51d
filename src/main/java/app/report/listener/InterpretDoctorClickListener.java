/*
 * Same two-step pattern as DoctorClickListener, but for InterpretActivity. There the activity's
 * own loadDoctors fetches the list instead of a static helper.
 */
package app.report.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.report.InterpretActivity;

public final class InterpretDoctorClickListener implements View.OnClickListener {

    public final InterpretActivity activity;

    public InterpretDoctorClickListener(InterpretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InterpretActivity activity = this.activity;
        // With no doctors loaded, they are fetched with true. Otherwise the picker opens directly.
        if (activity.doctors.size() == 0) {
            activity.loadDoctors(true);
        } else {
            InterpretActivity.showDoctorPicker(activity);
        }
    }
}
