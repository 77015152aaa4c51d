/*
 * Parses the submit reply with LenientJsonObject. A rejected reply shows the server msg, or the
 * timeout text when msg is empty, and leaves the screen open for another try.
 */
package app.report.listener;

import android.app.Activity;
import android.text.TextUtils;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;

import org.json.JSONException;

/**
 * Handles the reply-submit response of the report screen. On success it returns RESULT_OK and
 * closes, so the list reloads.
 */
public final class ReplyCallback extends MainThreadHandler {
    public final ReportDetailActivity activity;

    public ReplyCallback(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String content, Throwable error) {
        // A transport failure only closes the dialog. Unlike the parse-error path, no toast is
        // shown.
        DialogHelper.dismissLoading();
    }

    @Override
    public void onSuccess(String content) {
        ReportDetailActivity activity = this.activity;
        try {
            LenientJsonObject jsonObject = new LenientJsonObject(content);
            if (jsonObject.optBoolean("success")) {
                DialogHelper.showToast(activity, R.string.reply_success);
                // setResult must come before finish so the result is delivered when the activity
                // closes.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                if (!TextUtils.isEmpty(jsonObject.optString("msg"))) {
                    DialogHelper.showToastMessage(jsonObject.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            }
        } catch (JSONException e) {
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            // Runs on every path, including after finish on success, so the loading dialog never
            // outlives the request.
            DialogHelper.dismissLoading();
        }
    }
}
