/*
 * Turns a choice in the handling-status radio group into the manager activity's statusFilter value
 * and matching label text, then reloads the reports and hides the filter panel.
 */
package app.ui.listeners;

import android.widget.RadioGroup;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;

public final class GuardManagerHandleFilterListener implements RadioGroup.OnCheckedChangeListener {

    public final GuardManagerActivity activity;

    public GuardManagerHandleFilterListener(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Codes are -1 for all, 0 for waiting and 1 for handled; an id matching no branch leaves
        // the old filter and label but still triggers the reload.
        if (checkedId == R.id.rbHandleAll) {
            activity.statusFilter = -1;
            activity.handleStatusText.setText(R.string.all);
        } else if (checkedId == R.id.rbWaitHandle) {
            activity.statusFilter = 0;
            activity.handleStatusText.setText(R.string.wait_to_handle);
        } else if (checkedId == R.id.rbHandled) {
            activity.statusFilter = 1;
            activity.handleStatusText.setText(R.string.handled);
        }
        activity.loadReports(true, false);
        activity.hideFilterPanel();
    }

}
