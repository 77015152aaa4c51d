/*
 * Callback for the doctor picker on ScoreActivity: it records the chosen index and displays that
 * doctor's name.
 */
package app.report.listener;

import app.dialog.TemplatePickerDialog;
import com.calrolio.zhitaixin.doctor.ui.report.ScoreActivity;

public final class ScoreDoctorPickListener implements TemplatePickerDialog.OnTempSelectedListener {

    public final ScoreActivity activity;

    public ScoreDoctorPickListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTempSelected(int position) {
        // The position indexes doctorList. The chosen name is shown in doctorView.
        this.activity.selectedDoctorIndex = position;
        // doctorList is read at call time, so it must still hold the entries the picker showed. A
        // position outside the list throws.
        this.activity.doctorView.setText(activity.doctorList.get(position).userName);
    }
}
