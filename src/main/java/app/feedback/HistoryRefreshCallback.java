/*
 * Connects the pull-to-refresh gesture on the history list to FeedbackHistoryActivity.loadHistory,
 * passing false and then true on every pull.
 */
package app.feedback;

import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackHistoryActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 反馈历史刷新回调
 */
public final class HistoryRefreshCallback implements OnRefreshListener {

    public final FeedbackHistoryActivity activity;

    public HistoryRefreshCallback(FeedbackHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.loadHistory(false, true);
    }

}
