/*
 * When the waiting dialog is cancelled, sets the activity's cancelled flag for the current attempt
 * and calls ApiClient.cancelAll.
 */
package app.feedback;

import android.content.DialogInterface;

import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackActivity;

import app.http.ApiClient;

/**
 * 取消上传回调
 */
public final class UploadCancelListener implements DialogInterface.OnCancelListener {

    public final FeedbackActivity activity;

    public UploadCancelListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.cancelled = true;
        ApiClient.cancelAll();
    }

}
