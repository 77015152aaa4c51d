/*
 * Handles the server reply to a request sent from the appointment screen. On success the screen
 * reports RESULT_OK to its caller and goes back. Otherwise it shows the reply's "msg" or a
 * time-out toast. The loading dialog is dismissed unless the screen is already finishing.
 */
package accompany;

import android.app.Activity;
import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;
import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.ResultHandler;
import com.calrolio.zhitaixin.doctor.ui.accompany.AppointmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppointmentFinishCallback extends ResultHandler {
    public final AppointmentActivity activity;

    public AppointmentFinishCallback(AppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        if (activity.isFinishing()) {
            return;
        }

        try {
            JSONObject result = new LenientJsonObject(content);
            if (result.optBoolean("success")) {
                // The result is set before going back so that the launching screen receives
                // RESULT_OK when this one closes.
                activity.setResult(Activity.RESULT_OK);
                activity.onBackPressed();
            } else {
                if (!TextUtils.isEmpty(result.optString("msg"))) {
                    DialogHelper.showToastMessage(result.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            }
        } catch (JSONException e) {
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public void onFailure(String content, Throwable throwable) {
        // On a transport failure the screen stays open, so the user can send the request again.
        if (activity.isFinishing()) {
            return;
        }
        DialogHelper.showToast(activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }
}
