/*
 * Closes the dialog it is attached to by cancelling it, whatever button index arrives.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
