/*
 * Cancel listener that clears the shared loading dialog through DialogHelper.dismissLoading.
 */
package app.dialog;

import android.content.DialogInterface;

public final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        DialogHelper.dismissLoading();
    }
}
