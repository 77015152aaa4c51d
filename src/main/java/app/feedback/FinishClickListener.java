/*
 * Closes the feedback screen when its close control is tapped, by calling finish on the activity
 * it was built with.
 */
package app.feedback;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackActivity;

/**
 * 关闭按钮点击
 */
public final class FinishClickListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public FinishClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
