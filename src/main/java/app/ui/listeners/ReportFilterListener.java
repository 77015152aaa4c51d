/*
 * Maps the checked report-status button to GuardReportFragment's autoScoreFilter and its label,
 * then reloads reports and calls clearTabs; both calls run on every change, even when the id
 * matches no branch.
 */
package app.ui.listeners;

import android.widget.RadioGroup;

import com.calrolio.zhitaixin.doctor.R;

public final class ReportFilterListener implements RadioGroup.OnCheckedChangeListener {

    public final GuardReportFragment fragment;

    public ReportFilterListener(GuardReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Codes are -1 all, 2 exception, 1 suspect, 0 normal, the same values the manager
        // activity's listener stores in hpScoreFilter.
        if (checkedId == R.id.rbReportAll) {
            fragment.autoScoreFilter = -1;
            fragment.guardStatusView.setText(R.string.all);
        } else if (checkedId == R.id.rbReportException) {
            fragment.autoScoreFilter = 2;
            fragment.guardStatusView.setText(R.string.exception);
        } else if (checkedId == R.id.rbReportSuspect) {
            fragment.autoScoreFilter = 1;
            fragment.guardStatusView.setText(R.string.suspect);
        } else if (checkedId == R.id.rbReportNormal) {
            fragment.autoScoreFilter = 0;
            fragment.guardStatusView.setText(R.string.normal);
        }
        fragment.loadReports(true, false);
        fragment.clearTabs();
    }
}
