/*
 * Handles a server reply whose data object holds inquiry settings, copying each value into the
 * fields and widgets of the held activity. Both outcomes return early while the activity is
 * finishing. Otherwise a failure, an unsuccessful reply or unparsable JSON shows a toast, and the
 * loading dialog is dismissed at the end.
 */
package app.inquiry;

import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.inquiry.InquirySettingActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

public final class InquirySettingCallback extends MainThreadHandler {

    public final InquirySettingActivity activity;

    public InquirySettingCallback(InquirySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String message, Throwable error) {
        // The early return also skips dismissLoading, so no dialog call is made on a finishing
        // activity.
        if (activity.isFinishing()) {
            return;
        }

        DialogHelper.dismissLoading();
        DialogHelper.showToast(activity, R.string.time_out);
    }

    @Override
    public final void onSuccess(String response) {
        if (activity.isFinishing()) {
            return;
        }

        try {
            LenientJsonObject jsonObject = new LenientJsonObject(response);
            if (jsonObject.optBoolean("success")) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    // Here and for the text and month switches below, a value of 0 sets the flag
                    // true. optInt returns 0 for a missing key, so an absent online_switch also
                    // sets dirty true and checks the box.
                    activity.dirty = data.optInt("online_switch") == 0;
                    activity.onlineCheckBox.setChecked(activity.dirty);

                    // Both counts get the same loaded value. A missing key gives 0, which the text
                    // field and seek bar below then show.
                    activity.savedMaxCount = activity.currentMaxCount = data.optInt("every_day_max_inquiry_count", 0);

                    activity.maxInquiryInput.setText("" + activity.currentMaxCount);
                    activity.dailySeekBar.setProgress(activity.currentMaxCount);

                    // Shown as start~end, and optString gives an empty string for a missing key,
                    // so a reply with only a start time shows the start followed by a bare ~.
                    activity.timeText.setText(data.optString("inquiry_start_time") + "~" + data.optString("inquiry_end_time"));
                    activity.picEnabled = data.optInt("text_inquiry_switch") == 0;
                    activity.picPrice = (float) data.optDouble("text_inquiry_price", 0.0);
                    activity.packageEnabled = data.optInt("month_service_switch") == 0;
                    JSONArray pkgArray = data.optJSONArray("inquiryMonthPkg");
                    // The package list is replaced only when the array is present; otherwise the
                    // activity keeps the list it already had.
                    if (pkgArray != null) {
                        activity.packageServices = new ArrayList<>();
                        for (int i = 0; i < pkgArray.length(); i++) {
                            JSONObject pkgObject = pkgArray.optJSONObject(i);
                            MonthPkgItem pkgServiceDetail = new MonthPkgItem();
                            pkgServiceDetail.pkgId = pkgObject.optInt("id");
                            pkgServiceDetail.currentPrice = (float) pkgObject.optDouble("current_price");
                            pkgServiceDetail.originalPrice = (float) pkgObject.optDouble("original_price");
                            pkgServiceDetail.title = pkgObject.optString("title");
                            activity.packageServices.add(pkgServiceDetail);
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(jsonObject.optString("msg"))) {
                DialogHelper.showToastMessage(jsonObject.optString("msg"), activity);
            } else {
                DialogHelper.showToast(activity, R.string.time_out);
            }
        } catch (JSONException e) {
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            // Runs after success, an error toast or a parse exception alike.
            DialogHelper.dismissLoading();
        }
    }
}
