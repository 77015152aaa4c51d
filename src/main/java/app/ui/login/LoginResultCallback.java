/*
 * Handles a login reply the same way as LoginCallback, with one difference: the loading dialog is
 * dismissed only on the failure branches. On success, control passes to
 * LoginActivity.handleLoginResponse and this class leaves the dialog showing. Any later step that
 * needs the dialog closed has to close it itself.
 */
package app.ui.login;

import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import org.json.JSONException;

public final class LoginResultCallback extends MainThreadHandler {
    public final LoginActivity activity;

    public LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message, Throwable throwable) {
        DialogHelper.showToast(activity, R.string.login_fail);
        DialogHelper.dismissLoading();
    }

    @Override
    public void onSuccess(String responseString) {
        LoginActivity activity = this.activity;
        try {
            LenientJsonObject response = new LenientJsonObject(responseString);

            if (response.optBoolean("success")) {
                // No dismissLoading on this branch, unlike in LoginCallback.
                LoginActivity.handleLoginResponse(activity, response);
            } else {
                if (!TextUtils.isEmpty(response.optString("msg"))) {
                    DialogHelper.showToastMessage(response.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.login_fail);
                }
                // Runs for both the msg toast and the login_fail toast.
                DialogHelper.dismissLoading();
            }
        } catch (JSONException e) {
            // A reply that cannot be parsed is treated like a failed login.
            DialogHelper.dismissLoading();
            DialogHelper.showToast(activity, R.string.login_fail);
        }
    }
}
