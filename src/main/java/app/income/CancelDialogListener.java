/*
 * Dialog button handler that cancels whichever dialog delivered the click, whatever button was
 * pressed.
 */
package app.income;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
