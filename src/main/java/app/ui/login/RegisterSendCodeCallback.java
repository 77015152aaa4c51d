/*
 * Handles the reply to a verification-code request from the register screen. While sendCodeView
 * exists and the server reports success, the view is made unclickable and
 * RegisterActivity.startCountdown begins the resend timer. An unsuccessful reply shows the
 * server's msg, and the loading dialog is dismissed on every path.
 */
package app.ui.login;

import android.text.TextUtils;
import android.widget.Toast;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.login.RegisterActivity;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import org.json.JSONException;

public final class RegisterSendCodeCallback extends MainThreadHandler {
    public final RegisterActivity activity;

    public RegisterSendCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        try {
            // With no sendCodeView, the reply is not parsed and only the loading dialog is
            // dismissed.
            if (activity.sendCodeView != null) {
                LenientJsonObject jsonObject = new LenientJsonObject(s);
                if    (jsonObject.optBoolean("success")) {
                    activity.sendCodeView.setClickable(false);
                    RegisterActivity.startCountdown(activity);
                    }
                    else if (!TextUtils.isEmpty(jsonObject.optString("msg"))) {
                        DialogHelper.showToastText(activity, "", jsonObject.optString("msg"), Toast.LENGTH_SHORT);
                    }
            }
        } catch (JSONException e) {
            // Unparsable JSON gets the same send_fail toast as a transport failure.
            DialogHelper.showToastResource(activity, R.string.send_fail);
        } finally {
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public void onFailure(String message, Throwable throwable) {
        DialogHelper.showToastResource(activity, R.string.send_fail);
        DialogHelper.dismissLoading();
    }
}
