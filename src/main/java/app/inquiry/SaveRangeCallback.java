/*
 * Handles the server reply to saving a service time range. On success it shows the saved range on
 * the settings screen, otherwise it reports the server message or a time-out text. Either way it
 * clears the loading dialog.
 */
package app.inquiry;

import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.inquiry.InquirySettingActivity;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import org.json.JSONException;
import org.json.JSONObject;

//保存服务时间的回调
public final class SaveRangeCallback extends MainThreadHandler {

    public final InquirySettingActivity activity;
    public final String startTime;
    public final String endTime;


    /**
     * startTime and endTime are kept for display only, so the label changes only after the server
     * confirms the save.
     */
    public SaveRangeCallback(InquirySettingActivity activity, String startTime, String endTime) {
        super();
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void onFailure(String message, Throwable exception) {
        // A finishing screen is left untouched.
        if (activity.isFinishing()) return;
        DialogHelper.showToast(activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }

    @Override
    public final void onSuccess(String response) {
        if (activity.isFinishing()) return;
        try {
            JSONObject jsonObject = new LenientJsonObject(response);
            if (jsonObject.optBoolean("success")) {
                // The label joins the two times with a tilde. For example, start "08:00" and end
                // "18:00" show as "08:00~18:00".
                activity.timeText.setText(startTime + "~" + endTime);
            } else if (!TextUtils.isEmpty(jsonObject.optString("msg"))) {
                DialogHelper.showToastMessage(jsonObject.optString("msg"), activity);
            } else {
                DialogHelper.showToast(activity, R.string.time_out);
            }
        } catch (JSONException e) {
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            // Loading is dismissed in the finally block, so it closes whether parsing succeeded,
            // failed or threw.
            DialogHelper.dismissLoading();
        }
    }
}
