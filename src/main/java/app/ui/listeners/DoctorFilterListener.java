/*
 * Applies a doctor choice from doctorGroup. It finds the checked RadioButton by id, stores its
 * integer tag as doctorIdFilter and copies its label to the doctor tab, then reloads page 1 and
 * closes the panel.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class DoctorFilterListener implements RadioGroup.OnCheckedChangeListener {
  public final GuardReportFragment host;

  public DoctorFilterListener(GuardReportFragment host) {
    this.host = host;
  }

  @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
    for (int i = 0; i < host.doctorGroup.getChildCount(); i += 1) {
      View view = host.doctorGroup.getChildAt(i);
      // Divider views in the group are not RadioButtons, so they are skipped.
      if (view instanceof RadioButton) {
        if (view.getId() == checkedId) {
            host.doctorIdFilter = (int) view.getTag();
          host.doctorView.setText(((RadioButton) view).getText());
          break;
        }
      }
    }
      host.loadReports(true, false);
      host.clearTabs();
  }
}
