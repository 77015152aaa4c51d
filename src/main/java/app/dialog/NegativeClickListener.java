/*
 * Turns a view click on the update dialog's negative button into a DialogInterface click with
 * BUTTON_NEGATIVE, passing the dialog itself. A null listener makes the click do nothing, and the
 * dialog is not closed here.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.calrolio.zhitaixin.doctor.utils.UpdateLaterListener;

public final class NegativeClickListener implements View.OnClickListener {
    public final DialogInterface.OnClickListener clickListener;
    public final UpdateDialog updateDialog;

    public NegativeClickListener(UpdateDialog updateDialog, UpdateLaterListener clickListener) {
        this.updateDialog = updateDialog;
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(updateDialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
