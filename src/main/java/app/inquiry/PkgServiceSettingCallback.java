/*
 * Handles the server reply for the package service settings screen. On success with sendResult
 * set, it returns RESULT_OK carrying the package switch flag and the activity's pkgList, then
 * finishes the activity. On success without it, only the loading dialog is dismissed. Failures and
 * unsuccessful or unparsable replies show a toast, and the early return while finishing skips all
 * of this.
 */
package app.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.inquiry.PkgServiceSettingActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

public final class PkgServiceSettingCallback extends MainThreadHandler {
    public final PkgServiceSettingActivity activity;
    /**
     * When false, a successful reply leaves the activity open and sets no result.
     */
    public final boolean sendResult;

    public PkgServiceSettingCallback(PkgServiceSettingActivity activity, boolean sendResult) {
        this.activity = activity;
        this.sendResult = sendResult;
    }

    @Override
    public final void onFailure(String message, Throwable error) {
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
            JSONObject jsonObject = new LenientJsonObject(response);
            if (jsonObject.optBoolean("success")) {
                if (this.sendResult) {
                    Intent intent = new Intent();
                    // intent_pkg_switch is always true here, and the list is read from the
                    // activity when the reply arrives.
                    intent.putExtra("intent_pkg_switch", true);
                    intent.putParcelableArrayListExtra("intent_pkg_service_model", activity.pkgList);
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
            DialogHelper.dismissLoading();
        }
    }
}
