/*
 * Negative button handler for the score reply confirmation; it only dismisses the dialog, so
 * nothing is sent.
 */
package app.report.listener;

import android.content.DialogInterface;

/**
 * cancel dialog
 */
public final class ScoreCancelDialogListener implements DialogInterface.OnClickListener {

    public ScoreCancelDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
