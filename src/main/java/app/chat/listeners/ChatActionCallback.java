package app.chat.listeners;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import app.refresh.LoadSuccessCallback;

public final class ChatActionCallback implements LoadSuccessCallback {

    public ChatActionCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        // Each load-success action starts a fresh history load with the flags false and true.
        fragment.loadHistory(false, true);
    }

    public final ChatFragment fragment;
}
