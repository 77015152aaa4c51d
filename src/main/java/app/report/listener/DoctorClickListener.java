/*
 * Doctor field click on the report screen. After DoctorListCallback has filled doctors, the fetch
 * is skipped. That callback opens the picker itself after loading when built with showLoading
 * true.
 */
package app.report.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;

public final class DoctorClickListener implements View.OnClickListener {
    public final ReportDetailActivity activity;

    public DoctorClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no doctors loaded, they are fetched with true. Otherwise the picker opens directly.
        if (this.activity.doctors.isEmpty()) {
            ReportDetailActivity.queryDoctorList(this.activity, true);
        } else {
            ReportDetailActivity.showDoctorPicker(this.activity);
        }
    }
}
