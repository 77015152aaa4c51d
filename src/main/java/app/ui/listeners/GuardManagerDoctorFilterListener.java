/*
 * Applies a doctor filter on the guard manager screen when a button in the doctor radio group is
 * checked. The checked button's Integer tag becomes activity.doctorFilter and its label is copied
 * into doctorText. Then the report list is reloaded with loadReports(true, false) and the filter
 * panel is closed.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;

/**
 * Reads the doctor filter from the checked button's tag, then reloads reports.
 */
public final class GuardManagerDoctorFilterListener implements RadioGroup.OnCheckedChangeListener {

    public final GuardManagerActivity activity;

    public GuardManagerDoctorFilterListener(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button carries its doctor id in its tag
        for (int i = 0; i < activity.doctorGroup.getChildCount(); i++) {
            // Scans doctorGroup rather than the group argument, and skips children that are
            // not radio buttons.
            View v = activity.doctorGroup.getChildAt(i);
            if (v instanceof RadioButton) {
                RadioButton item = (RadioButton) v;
                if (item.getId() == checkedId) {
                    // The tag must be an Integer. A null tag fails on unboxing.
                    activity.doctorFilter = (Integer) item.getTag();
                    activity.doctorText.setText(item.getText());
                    // The first child with the checked id wins, and later children are not
                    // examined.
                    break;
                }
            }
        }
        // With no matching child the doctor filter is unchanged but the reload still runs.
        activity.loadReports(true, false);
        activity.hideFilterPanel();
    }

}
