/*
 * Handles the reply to the final feedback submission. A JSON body with success true shows a
 * success toast and closes the feedback screen; otherwise the server's msg, or a generic timeout
 * toast, is shown. The loading dialog is dismissed on every path, including network failure.
 */
package app.feedback;

import android.app.Activity;
import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

/**
 * 反馈提交请求回调
 */
public final class FeedbackSubmitCallback extends MainThreadHandler {

    public final FeedbackActivity activity;

    public FeedbackSubmitCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Activity context = activity;
        try {
            JSONObject json = new LenientJsonObject(response);
            // optBoolean yields false when the key is missing, so a body without "success" falls
            // through to the msg check.
            if (json.optBoolean("success")) {
                DialogHelper.showToast(context, R.string.submit_success);
                context.finish();
            } else if (!TextUtils.isEmpty(json.optString("msg"))) {
                DialogHelper.showToastMessage(json.optString("msg"), context);
            } else {
                DialogHelper.showToast(context, R.string.time_out);
            }
        } catch (JSONException e) {
            DialogHelper.showToast(context, R.string.time_out);
        } finally {
            // This sits in finally so a parse error still hides the waiting dialog.
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public void onFailure(String content, Throwable throwable) {
        DialogHelper.showToastResource(activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }

}
