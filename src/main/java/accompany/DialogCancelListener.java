/*
 * Dialog button handler that does nothing but cancel the dialog its button belongs to.
 */
package accompany;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
