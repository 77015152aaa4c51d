package app.feedback;

import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackHistoryActivity;

import refresh.RefreshCallback;

/**
 * 反馈历史刷新回调
 */
public final class HistoryRefreshCallback implements RefreshCallback {

    public final FeedbackHistoryActivity activity;

    public HistoryRefreshCallback(FeedbackHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadHistory(false, true);
    }

}
