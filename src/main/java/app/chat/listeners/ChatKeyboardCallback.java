/*
 * Keeps only the chat fragment reference for the keyboard watcher. This class declares no callback
 * method of its own.
 */
package app.chat.listeners;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import app.util.KeyboardWatcher;

/**
 * Keyboard callback of the chat: KeyboardVisibilityListener scrolls this fragment's list to the
 * newest message when the keyboard shows or hides.
 */
public final class ChatKeyboardCallback implements KeyboardWatcher.Callback {

    public ChatKeyboardCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    public final ChatFragment fragment;
}
