/*
 * Sends the input field's current text as a type 0 message through ChatFragment.sendTextMessage,
 * then empties the field.
 */
package app.chat.listeners;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

public final class SendInputClickListener implements View.OnClickListener {

    public SendInputClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ChatFragment.sendTextMessage(fragment, 0, fragment.inputField.getText().toString());
        // toString() has already copied the text, so clearing the Editable does not change the
        // string that was sent.
        fragment.inputField.getText().clear();
    }

    public final ChatFragment fragment;
}
