/*
 * Closes the feedback history screen when its close control is tapped, by finishing the activity
 * passed in at construction.
 */
package app.feedback;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackHistoryActivity;

/**
 * 反馈历史页面关闭按钮点击
 */
public final class HistoryCloseListener implements View.OnClickListener {

    public final FeedbackHistoryActivity activity;

    public HistoryCloseListener(FeedbackHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
