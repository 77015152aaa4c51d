package app.chat.listeners;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import refresh.LoadSuccessCallback;

public final class HistoryRefreshListener implements LoadSuccessCallback {

    public HistoryRefreshListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadSuccess() {
        // Each load-success action starts a fresh history load with the flags false and true.
        fragment.loadHistory(false, true);
    }

    public final ChatFragment fragment;
}
