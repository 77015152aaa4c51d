/*
 * Reloads the manager activity's reports when the keyboard's search action fires in its text
 * field.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;

public final class GuardManagerSearchEditorListener implements TextView.OnEditorActionListener {

    public final GuardManagerActivity activity;

    public GuardManagerSearchEditorListener(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.loadReports(true, false);
        }
        // Returning false leaves the action unconsumed, so the platform's default editor-action
        // handling still runs after the reload.
        return false;
    }

}
