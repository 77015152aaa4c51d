/*
 * Handles the server response to submitting the ID card details. A success body sets the OK result
 * and leaves the screen through its back-press handling. Any other body shows the server's
 * message, or the time-out text when there is no message or the body cannot be parsed. Network
 * failures show the same time-out text, and the loading dialog is closed in each case while the
 * activity is still open.
 */
package app.income;

import android.app.Activity;
import android.text.TextUtils;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.income.SendIDCardActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitIdInfoCallback extends MainThreadHandler {
    public final SendIDCardActivity activity;

    public SubmitIdInfoCallback(SendIDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message, Throwable throwable) {
        if (!activity.isFinishing()) {
            DialogHelper.dismissLoading();
            DialogHelper.showToast(activity, R.string.time_out);
        }
    }

    @Override
    public void onSuccess(String response) {
        if (!activity.isFinishing()) {
            try {
                JSONObject json = new LenientJsonObject(response);
                if (json.optBoolean("success")) {
                    // The result is set before leaving so the calling screen receives RESULT_OK
                    // when this one closes.
                    activity.setResult(Activity.RESULT_OK);
                    activity.onBackPressed();
                } else if (!TextUtils.isEmpty(json.optString("msg"))) {
                    DialogHelper.showToastMessage(json.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            } catch (JSONException unused) {
                DialogHelper.showToast(activity, R.string.time_out);
            } finally {
                DialogHelper.dismissLoading();
            }
        }
    }
}
