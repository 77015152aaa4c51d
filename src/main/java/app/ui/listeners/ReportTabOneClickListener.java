/*
 * Selects tab index 1 of the report fragment on click through the static
 * GuardReportFragment.selectTab helper.
 */
package app.ui.listeners;

import android.view.View;

public final class ReportTabOneClickListener implements View.OnClickListener {

    public final GuardReportFragment fragment;

    public ReportTabOneClickListener(GuardReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GuardReportFragment.selectTab(fragment, 1);
    }
}
