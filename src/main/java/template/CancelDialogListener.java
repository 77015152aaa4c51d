package template;

import android.content.DialogInterface;

/**
 * Closes the dialog whichever button was pressed.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
