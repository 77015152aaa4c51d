package app.report.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.report.PlayReportActivity2;

public final class DoctorClickListener implements View.OnClickListener {
    public final PlayReportActivity2 activity;

    public DoctorClickListener(PlayReportActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no doctors loaded, they are fetched with true. Otherwise the picker opens directly.
        if (this.activity.doctors.isEmpty()) {
            PlayReportActivity2.queryDoctorList(this.activity, true);
        } else {
            PlayReportActivity2.showDoctorPicker(this.activity);
        }
    }
}
