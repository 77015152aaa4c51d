/*
 * Loads the monthly package settings into PkgServiceSettingActivity. It first skips work when the
 * activity is finishing. It then sets the service checkbox and confirm view from the switch value.
 * It rebuilds the activity's package list from inquiryMonthPkg and hands that list to the adapter.
 * Error replies show the server msg or a time-out toast, and the loading dialog is cleared after
 * every reply that is handled.
 */
package app.inquiry;

import android.text.TextUtils;
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.inquiry.PkgServiceSettingActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

public final class PkgServiceLoadCallback extends MainThreadHandler {

    public final PkgServiceSettingActivity activity;

    public PkgServiceLoadCallback(PkgServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String result) {
        // Like onFailure, it returns before touching views and leaves the loading dialog as it is.
        if (activity.isFinishing()) {
            return;
        }

        try {
            JSONObject root = new LenientJsonObject(result);
            if (root.optBoolean("success")) {
                JSONObject data = root.optJSONObject("data");
                if (data != null) {
                    // The switch is inverted: a value of 0, or a missing field, checks the box,
                    // while 1 clears it.
                    activity.pkgServiceCheckBox.setChecked(data.optInt("month_service_switch") == 0);
                    // Reads the checkbox back, so the confirm view always matches the state set on
                    // the line above.
                    activity.confirmView.setVisibility(activity.pkgServiceCheckBox.isChecked() ? View.VISIBLE : View.GONE);

                    JSONArray pkgArray = data.optJSONArray("inquiryMonthPkg");
                    if (pkgArray != null) {
                        // Replaces the earlier list rather than appending, so reloading does not
                        // duplicate packages.
                        activity.pkgList = new ArrayList<>();
                        for (int i = 0; i < pkgArray.length(); i++) {
                            JSONObject pkgObject = pkgArray.optJSONObject(i);
                            MonthPkgItem pkgItem = new MonthPkgItem();
                            pkgItem.pkgId = pkgObject.optInt("id");
                            // A missing price makes optDouble return NaN, which the float cast
                            // keeps as NaN.
                            pkgItem.currentPrice = (float) pkgObject.optDouble("current_price");
                            pkgItem.originalPrice = (float) pkgObject.optDouble("original_price");
                            pkgItem.title = pkgObject.optString("title");
                            activity.pkgList.add(pkgItem);
                        }

                        // Runs only when inquiryMonthPkg is present; with no array the adapter
                        // keeps its previous data.
                        activity.pkgAdapter.setData(activity.pkgList);
                    }
                }
            } else {
                // Without a msg from the server the generic time-out text is shown.
                if (!TextUtils.isEmpty(root.optString("msg"))) {
                    DialogHelper.showToastMessage(root.optString("msg"), activity);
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
    public final void onFailure(String data, Throwable throwable) {
        if (activity.isFinishing()) {
            return;
        }

        DialogHelper.dismissLoading();
        DialogHelper.showToast(activity, R.string.time_out);
    }
}
