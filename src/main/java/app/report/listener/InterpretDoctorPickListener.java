/*
 * Picker selection handler for InterpretActivity. It keeps doctorIndex and the doctorView label in
 * step, in the same way DoctorPickCallback does for the report screen.
 */
package app.report.listener;

import app.dialog.TemplatePickerDialog;
import com.calrolio.zhitaixin.doctor.ui.report.InterpretActivity;

public final class InterpretDoctorPickListener implements TemplatePickerDialog.OnTempSelectedListener {

    public final InterpretActivity activity;

    public InterpretDoctorPickListener(InterpretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTempSelected(int position) {
        // The position indexes doctors. The reply request reads doctorIndex to send
        // interpret_doctor_id.
        this.activity.doctorIndex = position;
        // The name is taken from the same doctors list that the index points into, so the label
        // matches the stored index.
        this.activity.doctorView.setText(this.activity.doctors.get(position).userName);
    }
}
