/*
 * Calls the fragment's clearTabs on each click, the same call the filter listeners make after
 * reloading.
 */
package app.ui.listeners;

import android.view.View;

public final class ReportRefreshClickListener implements View.OnClickListener {

    public final GuardReportFragment fragment;

    public ReportRefreshClickListener(GuardReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.clearTabs();
    }
}
