/*
 * Click listener that cancels its CenteredDialog and then passes the click on to the wrapped
 * listener. The constructor accepts only a ClearCheckClickListener but stores it as a plain
 * View.OnClickListener.
 */
package app.dialog;

import android.view.View;

import app.ui.login.ClearCheckClickListener;

public final class DismissWrapperClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final CenteredDialog dialog;

    public DismissWrapperClickListener(CenteredDialog centeredDialog, ClearCheckClickListener clearCheckClickListener) {
        this.dialog = centeredDialog;
        this.listener = clearCheckClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dialog.cancel();
        this.listener.onClick(view);
    }
}
