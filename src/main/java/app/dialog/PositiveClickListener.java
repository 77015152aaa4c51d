/*
 * Turns a click on the update dialog's positive button into a DialogInterface click with
 * BUTTON_POSITIVE on that dialog. The listener is called without a null check, and the dialog is
 * not closed here.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {
    public final DialogInterface.OnClickListener clickListener;
    public final UpdateDialog updateDialog;

    public PositiveClickListener(UpdateDialog updateDialog, DialogInterface.OnClickListener clickListener) {
        this.updateDialog = updateDialog;
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View view) {
        clickListener.onClick(updateDialog, DialogInterface.BUTTON_POSITIVE);
    }
}
