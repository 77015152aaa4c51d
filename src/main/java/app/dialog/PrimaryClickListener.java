/*
 * Positive handler for ConfirmDialog. With a listener set, it only reports BUTTON_POSITIVE with
 * the dialog as the source, and the dialog stays open unless that listener closes it.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * 确认对话框的确定按钮：交给 listener（BUTTON_POSITIVE）处理，无 listener 时关闭对话框。
 */
public final class PrimaryClickListener implements View.OnClickListener {
    public final DialogInterface.OnClickListener clickListener;
    public final ConfirmDialog dialog;

    public PrimaryClickListener(ConfirmDialog dialog, DialogInterface.OnClickListener clickListener) {
        this.dialog = dialog;
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        } else {
            dialog.dismiss();
        }
    }
}
