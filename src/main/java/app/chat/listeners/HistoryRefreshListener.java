/*
 * Connects the pull-down refresh gesture to ChatFragment.loadHistory. The RefreshLayout argument
 * is never used, so this listener does not end the refresh animation itself.
 */
package app.chat.listeners;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class HistoryRefreshListener implements OnRefreshListener {

    public HistoryRefreshListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Each load-success action starts a fresh history load with the flags false and true.
        fragment.loadHistory(false, true);
    }

    public final ChatFragment fragment;
}
