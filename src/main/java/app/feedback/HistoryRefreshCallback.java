package app.feedback;

import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackHistoryActivity;

import refresh.LoadSuccessCallback;

/**
 * 反馈历史刷新回调
 */
public final class HistoryRefreshCallback implements LoadSuccessCallback {

    public final FeedbackHistoryActivity activity;

    public HistoryRefreshCallback(FeedbackHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadSuccess() {
        activity.loadHistory(false, true);
    }

}
