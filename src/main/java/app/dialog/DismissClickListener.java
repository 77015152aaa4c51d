/*
 * Click listener that cancels the given CenteredDialog first and then forwards the same click to
 * the wrapped listener, so the dialog closes before the wrapped action runs.
 */
package app.dialog;

import android.view.View;

import app.ui.login.NoOpClickListener;

public final class DismissClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final CenteredDialog dialog;

    public DismissClickListener(CenteredDialog dialog, NoOpClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dialog.cancel();
        listener.onClick(view);
    }
}
