/*
 * Handles the server reply to a password change made on ModifyPasswordActivity. onFailure covers a
 * request with no usable reply. onSuccess parses the raw body with LenientJsonObject, and its
 * "success" and "msg" fields decide between closing the screen with RESULT_OK and showing the
 * server's message. Every path ends by dismissing the loading dialog.
 */
package app.settings;

import android.app.Activity;
import android.text.TextUtils;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.setting.ModifyPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChangePasswordCallback extends MainThreadHandler {

    public final ModifyPasswordActivity activity;
    public ChangePasswordCallback(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message, Throwable error) {
        // A network failure shows the timeout message and clears the loading dialog.
        DialogHelper.showToast(this.activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A body that is not valid JSON throws JSONException here and gets the same timeout
            // toast as a network failure.
            JSONObject result = new LenientJsonObject(response);

            // A missing "success" counts as failure. The screen stays open, and "msg" is shown
            // only when it is non-empty.
            if (result.optBoolean("success")) {
                // The toast is shown before finish(), so it stays visible after the screen closes.
                DialogHelper.showToast(this.activity, R.string.modify_password_success);
                // The result is set before finish() so the caller receives RESULT_OK.
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
            } else {
                if (!TextUtils.isEmpty(result.optString("msg"))) {
                    DialogHelper.showToastMessage(result.optString("msg"), this.activity);
                }
            }
        } catch (JSONException e) {
            DialogHelper.showToast(this.activity, R.string.time_out);
        } finally {
            // Loading is dismissed on every path, including unparseable responses.
            DialogHelper.dismissLoading();
        }
    }
}
