/*
 * Handles the login reply for LoginActivity. On success, the parsed JSON goes to
 * LoginActivity.handleLoginResponse. Otherwise the server's msg is shown as a toast, or the
 * generic login_fail text when msg is blank. The loading dialog is dismissed on every path,
 * including success.
 */
package app.ui.login;

import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import org.json.JSONException;

public final class LoginCallback extends MainThreadHandler {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message, Throwable throwable) {
        // A transport-level failure gets the generic message, because no server text is available.
        DialogHelper.showToast(activity, R.string.login_fail);
        DialogHelper.dismissLoading();
    }

    @Override
    public void onSuccess(String responseString) {
        LoginActivity activity = this.activity;
        try {
                        LenientJsonObject response = new LenientJsonObject(responseString);

                        if (response.optBoolean("success")) {
                            LoginActivity.handleLoginResponse(activity, response);
                        } else if (!TextUtils.isEmpty(response.optString("msg"))) {
                            DialogHelper.showToastMessage(response.optString("msg"), activity);
                        } else {
                            DialogHelper.showToast(activity, R.string.login_fail);
                        }
                    }
                    catch (JSONException e) {
                        DialogHelper.showToast(activity, R.string.login_fail);
                    }
                    finally {
                        // Runs after handleLoginResponse returns, so on success the dialog closes
                        // here too.
                        DialogHelper.dismissLoading();
                    }
    }
}
