/*
 * Watches the chat input and shows or hides the ChatFragment's send button after every edit. Only
 * afterTextChanged does any work; the other two callbacks are empty.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

public final class InputTextWatcher implements TextWatcher {

    public InputTextWatcher(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The send button shows only while there is text, so an empty message cannot be sent.
        if (editable.length() > 0) {
            fragment.sendButton.setVisibility(View.VISIBLE);
        } else {
            fragment.sendButton.setVisibility(View.GONE);
        }
    }

    /**
     * Every text change dereferences this fragment's sendButton, so that view must already be
     * bound before the user can type.
     */
    public final ChatFragment fragment;
}
