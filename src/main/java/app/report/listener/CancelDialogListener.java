/*
 * Dialog button handler that only dismisses the dialog it is attached to and takes no other
 * action.
 */
package app.report.listener;

import android.content.DialogInterface;

/**
 * cancel dialog
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
