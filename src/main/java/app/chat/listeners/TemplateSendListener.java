/*
 * Sends the selected template's content at once as a type 0 message and cancels the template
 * dialog; with no templates it only shows a please_add_temp_first toast and leaves the dialog
 * open.
 */
package app.chat.listeners;

import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import app.dialog.DialogHelper;

public final class TemplateSendListener implements View.OnClickListener {

    public TemplateSendListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.messageAdapter.getItemCount() <= 0) {
            DialogHelper.showToast(fragment.getContext(), R.string.please_add_temp_first);
        } else {
            // Unlike TemplateSelectListener, this leaves the input field and input mode untouched.
            String text = fragment.messageAdapter.getItem(fragment.messageAdapter.selectedPosition).content;
            ChatFragment.sendTextMessage(fragment, 0, text);
            fragment.templateDialog.cancel();
        }
    }

    public final ChatFragment fragment;
}
