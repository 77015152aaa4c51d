/*
 * Selects tab index 0 of the report fragment on click, in line with the tab 1 and tab 2 listeners.
 */
package app.ui.listeners;

import android.view.View;

public final class ReportTabZeroClickListener implements View.OnClickListener {

    public final GuardReportFragment fragment;

    public ReportTabZeroClickListener(GuardReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GuardReportFragment.selectTab(fragment, 0);
    }
}
