/*
 * Click listener that cancels the centered dialog it was built with; the nutrition overview dialog
 * attaches it to its close icon.
 */
package app.blood;

import android.view.View;
import app.dialog.CenteredDialog;

public final class DialogCloseListener implements View.OnClickListener {

    public final CenteredDialog dialog;

    public DialogCloseListener(CenteredDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
