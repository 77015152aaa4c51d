/*
 * Implements FragmentRefCallback without overriding anything, keeping only the ChatFragment given
 * at construction.
 */
package app.chat.listeners;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import app.voice.FragmentRefCallback;

public final class ChatFragmentRefCallback implements FragmentRefCallback {

    public ChatFragmentRefCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    public final ChatFragment fragment;
}
