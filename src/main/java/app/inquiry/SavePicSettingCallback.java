/*
 * Handles the server reply to saving picture-inquiry settings. On success with finishOnSuccess
 * set, it returns the enabled flag and the entered price to the caller and closes the screen.
 * Otherwise it reports the server's message or a generic time-out text. Every path that reaches
 * the UI dismisses the loading dialog.
 */
package app.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.inquiry.PicInquirySettingActivity;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class SavePicSettingCallback extends MainThreadHandler {

    public final PicInquirySettingActivity activity;
    public final boolean finishOnSuccess;


    public SavePicSettingCallback(PicInquirySettingActivity activity, boolean finishOnSuccess) {
        super();
        this.activity = activity;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public final void onFailure(String message, Throwable exception) {

        // If the screen is already finishing, nothing is touched, not even the loading dialog.
        if (activity.isFinishing()) return;
        DialogHelper.dismissLoading();
        DialogHelper.showToast(activity, R.string.time_out);
    }

    @Override
    public final void onSuccess(String response) {
        if (activity.isFinishing()) return;
        try {
            JSONObject jsonObject = new LenientJsonObject(response);
            // A missing or non-boolean success field counts as failure.
            if (jsonObject.optBoolean("success")) {
                // With finishOnSuccess false, as after switching the feature off, a successful
                // save leaves the screen open with no message.
                if (finishOnSuccess) {
                    Intent intent = new Intent();
                    intent.putExtra("intent_pic_switch", true);
                    // The price comes from the input text at response time. For example, "12.5"
                    // returns 12.5f. The switch is always reported as true on this path.
                    intent.putExtra("intent_pic_price", Float.parseFloat(activity.priceInput.getText().toString()));
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            } else if (!TextUtils.isEmpty(jsonObject.optString("msg"))) {
                DialogHelper.showToastMessage(jsonObject.optString("msg"), activity);
            } else {
                DialogHelper.showToast(activity, R.string.time_out);
            }
        } catch (JSONException e) {
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            // The finally block dismisses loading after success, server error or unparsable JSON
            // alike.
            DialogHelper.dismissLoading();
        }
    }
}
