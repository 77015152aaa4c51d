package app.chat.listeners;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import refresh.LoadMoreCallback;

public final class TemplateLoadMoreListener implements LoadMoreCallback {

    public TemplateLoadMoreListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        // Empty content with flags false and true, the reverse of TemplateSearchClickListener's true and
        // false.
        fragment.loadMessageList("", false, true);
    }

    public final ChatFragment fragment;
}
