/*
 * Cancel listener that clears the fragment's templateDialogOpen flag whenever the dialog it is
 * attached to is cancelled.
 */
package app.chat.listeners;

import android.content.DialogInterface;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public DialogCancelListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The dialog argument is ignored, so any dialog this listener is attached to resets the
        // same flag.
        fragment.templateDialogOpen = false;
    }

    public final ChatFragment fragment;
}
