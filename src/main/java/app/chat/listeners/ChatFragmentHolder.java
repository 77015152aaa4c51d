/*
 * Implements MessageTempAdapter.MessageTempListener without overriding anything, only holding the
 * ChatFragment passed to its constructor.
 */
package app.chat.listeners;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import app.blood.MessageTempAdapter;

public final class ChatFragmentHolder implements MessageTempAdapter.MessageTempListener {

    public ChatFragmentHolder(ChatFragment fragment) {
        this.fragment = fragment;
    }

    public final ChatFragment fragment;
}
