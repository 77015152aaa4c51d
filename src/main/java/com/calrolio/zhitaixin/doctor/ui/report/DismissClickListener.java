/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import android.content.DialogInterface;

/**
 * 取消
 */
public class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
