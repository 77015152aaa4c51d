/*
 * Starts a submission: it resets the shared upload state, shows a cancellable waiting dialog and
 * hands ImageUploadTask to the background executor.
 */
package app.feedback;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackActivity;

import app.dialog.DialogHelper;
import app.util.ThreadPools;

/**
 * 提交点击回调
 */
public final class SubmitClickListener implements View.OnClickListener {

    public final FeedbackActivity activity;

    public SubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 上传图片，上传成功后上传数据，否则中止
        FeedbackActivity context = activity;

        // 重置上传状态
        context.uploadedImages.clear();
        context.cancelled = false;

        // The reset has to come before the task is queued. Leftover URLs in uploadedImages from an
        // earlier try would reach the picture count early and submit too soon.
        DialogHelper.showWaiting(context, new UploadCancelListener(context));
        ThreadPools.backgroundExecutor.execute(new ImageUploadTask(context));
    }

}
