/*
 * Starts a search from the keyboard's search action by reloading page 1 with the dialog. Returning
 * false leaves the event unconsumed, so other handling can still run.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
  public final GuardReportFragment host;

  public SearchEditorActionListener(GuardReportFragment host) {
    this.host = host;
  }

  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        host.loadReports(true, false);
    }
    return false;
  }
}
