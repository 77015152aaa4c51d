/*
 * Applies the server's reply to a request that flips the online inquiry switch on
 * InquirySettingActivity. The activity's dirty flag holds the confirmed switch state and changes
 * only when the server reports success. On every outcome the checkbox is reset from that flag, so
 * a failed request puts the checkbox back to its earlier position.
 */
package app.inquiry;

import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.inquiry.InquirySettingActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

public final class InquirySwitchCallback extends MainThreadHandler {
    public final InquirySettingActivity activity;

    public InquirySwitchCallback(InquirySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String result) {
        if (activity.isFinishing()) {
            return;
        }

        try {
            JSONObject root = new LenientJsonObject(result);
            if (root.optBoolean("success")) {
                // Toggles rather than sets, so each successful reply must match exactly one
                // request or the flag drifts from the server state.
                activity.dirty = !activity.dirty;
            } else {
                if (!TextUtils.isEmpty(root.optString("msg"))) {
                    DialogHelper.showToastMessage(root.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            }
        } catch (JSONException e) {
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            // Runs after a parse error too, so the checkbox always ends up showing the confirmed
            // state.
            activity.onlineCheckBox.setChecked(activity.dirty);
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public final void onFailure(String data, Throwable throwable) {
        if (activity.isFinishing()) {
            return;
        }

        // A network failure leaves dirty unchanged, so this undoes the user's tap on the checkbox.
        activity.onlineCheckBox.setChecked(activity.dirty);
        DialogHelper.showToast(activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }
}
