/*
 * Turns a choice in the report-status radio group into the manager activity's hpScoreFilter value
 * and its label, then reloads reports and hides the filter panel, following the handling-status
 * listener but writing a different field and label.
 */
package app.ui.listeners;

import android.widget.RadioGroup;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;

public final class GuardManagerReportFilterListener implements RadioGroup.OnCheckedChangeListener {

    public final GuardManagerActivity activity;

    public GuardManagerReportFilterListener(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Codes are -1 all, 2 exception, 1 suspect, 0 normal, so they do not follow button order;
        // an unmatched id keeps the old value yet still reloads.
        if (checkedId == R.id.rbReportAll) {
            activity.hpScoreFilter = -1;
            activity.guardStatusText.setText(R.string.all);
        } else if (checkedId == R.id.rbReportException) {
            activity.hpScoreFilter = 2;
            activity.guardStatusText.setText(R.string.exception);
        } else if (checkedId == R.id.rbReportSuspect) {
            activity.hpScoreFilter = 1;
            activity.guardStatusText.setText(R.string.suspect);
        } else if (checkedId == R.id.rbReportNormal) {
            activity.hpScoreFilter = 0;
            activity.guardStatusText.setText(R.string.normal);
        }
        activity.loadReports(true, false);
        activity.hideFilterPanel();
    }

}
