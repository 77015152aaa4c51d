/*
 * Handles the server reply to the register request sent by RegisterSubmitClickListener. A true
 * success flag shows a toast and finishes the activity; otherwise any non-empty msg from the
 * server is toasted. JSON errors and transport failures both show register_fail. Every path closes
 * the loading dialog that the submit listener opened.
 */
package login;

import android.text.TextUtils;
import android.widget.Toast;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.login.RegisterActivity;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import org.json.JSONException;

/** 注册结果：成功后回到登录页 */
public final class RegisterCallback extends MainThreadHandler {
    public final RegisterActivity activity;

    public RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        try {
            LenientJsonObject jsonObject = new LenientJsonObject(s);
            if (jsonObject.optBoolean("success")) {
                DialogHelper.showToast(activity, R.string.register_success);
                activity.finish();
            } else if (!TextUtils.isEmpty(jsonObject.optString("msg"))) {
                DialogHelper.showToastText(activity, "", jsonObject.optString("msg"), Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            DialogHelper.showToastResource(activity, R.string.register_fail);
        } finally {
            // Placed in finally so the loading dialog closes on success, on a server rejection and
            // on a parse error alike.
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public void onFailure(String message, Throwable throwable) {
        DialogHelper.showToastResource(activity, R.string.register_fail);
        DialogHelper.dismissLoading();
    }
}
