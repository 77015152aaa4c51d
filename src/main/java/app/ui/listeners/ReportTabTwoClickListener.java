/*
 * Handles clicks on the report fragment's tab 2, which depends on the doctor list.
 */
package app.ui.listeners;

import android.view.View;

public final class ReportTabTwoClickListener implements View.OnClickListener {

    public final GuardReportFragment fragment;

    public ReportTabTwoClickListener(GuardReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Selects tab 2 only once doctorsLoaded is true; otherwise the click starts
        // loadDoctors(true) and no tab changes.
        if (fragment.doctorsLoaded) {
            GuardReportFragment.selectTab(fragment, 2);
        } else {
            fragment.loadDoctors(true);
        }
    }
}
