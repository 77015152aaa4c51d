/*
 * Handles the reply to a request for the doctor service agreement. When the server reports success
 * and includes data, the agreement URL is opened in WebViewActivity. Every path ends by dismissing
 * the loading dialog, and a transport failure or unparsable JSON shows the time_out toast.
 */
package app.ui.login;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.WebViewActivity;
import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class AgreementCallback extends MainThreadHandler {
    public final LoginActivity activity;

    public AgreementCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message, Throwable throwable) {
        DialogHelper.dismissLoading();
        DialogHelper.showToast(activity, R.string.time_out);
    }

    @Override
    public void onSuccess(String s) {
        LoginActivity activity = this.activity;
        try {
            LenientJsonObject response = new LenientJsonObject(s);

            // optBoolean gives false when "success" is missing, so nothing opens and only the
            // loading dialog closes. The same holds when data is absent.
            if (response.optBoolean("success")) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) WebViewActivity.startAgreement(activity, data.optString("doctor_service_agreement"));
            }
        } catch (JSONException e) {
            DialogHelper.showToast(activity, R.string.time_out);
            e.printStackTrace();
        }
        finally {
            // Runs after a successful open, after a parse error and after an unsuccessful reply
            // alike.
            DialogHelper.dismissLoading();
        }
    }
}
