/*
 * Click handler that cancels the given centered dialog, so a view inside that dialog, such as its
 * close icon, can dismiss it.
 */
package app.income;

import android.view.View;

import app.dialog.CenteredDialog;

public final class CancelDialogClickListener implements View.OnClickListener {
    public final CenteredDialog dialog;

    public CancelDialogClickListener(CenteredDialog centeredDialog) {
        this.dialog = centeredDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
