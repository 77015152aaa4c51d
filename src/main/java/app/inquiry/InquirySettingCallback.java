package app.inquiry;

import android.app.Activity;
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

/**
 * Applies a settings-load response to the activity's fields and views. It returns without touching
 * anything if the activity is already finishing.
 */
public final class InquirySettingCallback extends MainThreadHandler {

    public final InquirySettingActivity activity;

    public InquirySettingCallback(InquirySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String str, Throwable error) {
        Activity fragmentActivity = activity;
        // Skip all UI work once the activity is finishing, so no toast lands on a closing screen.
        if (fragmentActivity.isFinishing()) {
            return;
        }

        DialogHelper.dismissLoading();
        DialogHelper.showToast(fragmentActivity, R.string.time_out);
    }

    @Override
    public final void onSuccess(String str) {
        InquirySettingActivity fragmentActivity = activity;
        if (fragmentActivity.isFinishing()) {
            return;
        }

        try {
            LenientJsonObject jsonObject = new LenientJsonObject(str);
            if (jsonObject.optBoolean("success")) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    boolean z = true;
                    // A switch value of 0 means on, and a missing key also reads as 0. dirty and
                    // the check box get the same flag.
                    fragmentActivity.dirty = data.optInt("online_switch") == 0;
                    fragmentActivity.onlineCheckBox.setChecked(fragmentActivity.dirty);

                    // Saved and current counts start equal at the server value, or at 0 when the
                    // key is absent.
                    fragmentActivity.savedMaxCount = fragmentActivity.currentMaxCount = data.optInt("every_day_max_inquiry_count", 0);

                    {
                        fragmentActivity.maxInquiryInput.setText("" + fragmentActivity.currentMaxCount);
                        fragmentActivity.dailySeekBar.setProgress(fragmentActivity.currentMaxCount);
                    }

                    // Shown as "start~end". A missing key contributes an empty string on that
                    // side.
                    fragmentActivity.timeText.setText(data.optString("inquiry_start_time") + "~" + data.optString("inquiry_end_time"));
                    // As with online_switch, 0 or a missing key means enabled.
                    fragmentActivity.picEnabled = data.optInt("text_inquiry_switch") == 0;
                    fragmentActivity.picPrice = (float) data.optDouble("text_inquiry_price", 0.0);
                    fragmentActivity.packageEnabled = data.optInt("month_service_switch") != 0 ? false : z;
                    JSONArray jSONArray = data.optJSONArray("inquiryMonthPkg");
                    // The package list is replaced only when the array is present. Otherwise the
                    // previous list stays.
                    if (jSONArray != null) {
                        fragmentActivity.packageServices = new ArrayList<>();
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject2 = jSONArray.optJSONObject(i);
                            MonthPkgItem pkgServiceDetail = new MonthPkgItem();
                            pkgServiceDetail.pkgId = jSONObject2.optInt("id");
                            pkgServiceDetail.currentPrice = (float) jSONObject2.optDouble("current_price");
                            pkgServiceDetail.originalPrice = (float) jSONObject2.optDouble("original_price");
                            pkgServiceDetail.title = jSONObject2.optString("title");
                            fragmentActivity.packageServices.add(pkgServiceDetail);
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(jsonObject.optString("msg"))) {
                DialogHelper.showToastMessage(jsonObject.optString("msg"), fragmentActivity);
            } else {
                DialogHelper.showToast(fragmentActivity, R.string.time_out);
            }
        } catch (JSONException e) {
            DialogHelper.showToast(fragmentActivity, R.string.time_out);
        } finally {
            // Runs on every path after the finishing check, including a JSONException.
            DialogHelper.dismissLoading();
        }
    }
}
