/*
 * Click handler that cancels the fragment's template dialog; cancelling, rather than dismissing,
 * lets any OnCancelListener on that dialog run.
 */
package app.chat.listeners;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

public final class CancelDialogListener implements View.OnClickListener {

    public CancelDialogListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.templateDialog.cancel();
    }

    public final ChatFragment fragment;
}
