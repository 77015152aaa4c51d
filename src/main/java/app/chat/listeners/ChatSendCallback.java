package app.chat.listeners;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import refresh.LoadMoreCallback;

public final class ChatSendCallback implements LoadMoreCallback {

    public ChatSendCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        // Empty content with flags false and true, the reverse of SendTextClickListener's true and
        // false.
        fragment.loadMessageList("", false, true);
    }

    public final ChatFragment fragment;
}
