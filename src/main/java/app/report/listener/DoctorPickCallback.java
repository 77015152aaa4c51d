/*
 * Stores the row picked in the doctor picker on the report screen as an index plus the displayed
 * name. These are the same doctorIndex and doctorText fields that DoctorListCallback sets when it
 * preselects a doctor.
 */
package app.report.listener;

import app.dialog.TemplatePickerDialog;

import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;

public final class DoctorPickCallback implements TemplatePickerDialog.OnTempSelectedListener {
    public final ReportDetailActivity activity;

    public DoctorPickCallback(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTempSelected(int position) {
        // The position indexes doctors. The reply request reads doctorIndex to send
        // interpret_doctor_id.
        this.activity.doctorIndex = position;
        this.activity.doctorText.setText(this.activity.doctors.get(position).userName);
    }
}
