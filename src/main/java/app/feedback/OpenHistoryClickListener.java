/*
 * Opens the feedback history screen when the history control is tapped, starting
 * FeedbackHistoryActivity through the shared BaseActivity.openActivity helper.
 */
package app.feedback;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackActivity;
import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackHistoryActivity;

import base.BaseActivity;

/**
 * 反馈历史点击
 */
public final class OpenHistoryClickListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public OpenHistoryClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseActivity.openActivity(activity, FeedbackHistoryActivity.class);
    }

}
