/*
 * Fragment counterpart of the manager activity's handling-status listener: maps the checked radio
 * button to GuardReportFragment's interpretStatusFilter and status label, reloads reports, then
 * calls clearTabs.
 */
package app.ui.listeners;

import android.widget.RadioGroup;

import com.calrolio.zhitaixin.doctor.R;

public final class HandleFilterListener implements RadioGroup.OnCheckedChangeListener {

    public final GuardReportFragment fragment;

    public HandleFilterListener(GuardReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Codes are -1 all, 0 waiting, 1 handled; an unmatched id changes nothing but still
        // reaches loadReports and clearTabs.
        if (checkedId == R.id.rbHandleAll) {
            fragment.interpretStatusFilter = -1;
            fragment.handleStatusView.setText(R.string.all);
        } else if (checkedId == R.id.rbWaitHandle) {
            fragment.interpretStatusFilter = 0;
            fragment.handleStatusView.setText(R.string.wait_to_handle);
        } else if (checkedId == R.id.rbHandled) {
            fragment.interpretStatusFilter = 1;
            fragment.handleStatusView.setText(R.string.handled);
        }
        fragment.loadReports(true, false);
        fragment.clearTabs();
    }
}
