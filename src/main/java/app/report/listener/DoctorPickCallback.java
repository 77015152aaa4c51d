package app.report.listener;

import app.dialog.TemplatePickerDialog;

import com.calrolio.zhitaixin.doctor.ui.report.PlayReportActivity2;

public final class DoctorPickCallback implements TemplatePickerDialog.OnTempSelectedListener {
    public final PlayReportActivity2 activity;

    public DoctorPickCallback(PlayReportActivity2 activity) {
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
