/*
 * Handles a tap on the score screen's doctor field. It chooses between fetching the doctor list
 * and showing the picker over the list already held in activity.doctorList.
 */
package app.report.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.report.ScoreActivity;

public final class ScoreDoctorClickListener implements View.OnClickListener {

    public final ScoreActivity activity;

    public ScoreDoctorClickListener(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ScoreActivity activity = this.activity;
        // With no doctors loaded, they are fetched with true. Otherwise the picker opens directly.
        if (activity.doctorList.size() == 0) {
            activity.loadDoctors(true);
        } else {
            ScoreActivity.showDoctorPicker(activity);
        }
    }
}
