/*
 * Connects a load-more gesture in the chat fragment to loadMessageList with an empty query. The
 * RefreshLayout argument is unused, and the listener never finishes it.
 */
package app.chat.listeners;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class TemplateLoadMoreListener implements OnLoadMoreListener {

    public TemplateLoadMoreListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // Empty content with flags false and true, the reverse of TemplateSearchClickListener's true and
        // false.
        fragment.loadMessageList("", false, true);
    }

    public final ChatFragment fragment;
}
