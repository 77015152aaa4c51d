/*
 * Handles the detail request's answer for the mom detail screen. On a true success flag, it copies
 * age, abnormal and doubtful counts, due date, pregnancy count and address from the data object
 * into the activity's mom model. It then calls bindMomDetail to refresh the views. A missing data
 * object leaves everything unchanged. A false flag shows the server's msg or a timeout text.
 */
package app.report.listener;

import com.calrolio.zhitaixin.doctor.R;
import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import com.calrolio.zhitaixin.doctor.ui.report.MomDetailActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class MomDetailCallback extends MainThreadHandler {

    public final MomDetailActivity activity;

    public MomDetailCallback(MomDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String content, Throwable error) {
        // A network failure reports a timeout before hiding the loading dialog.
        DialogHelper.showToast(activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }

    @Override
    public void onSuccess(String content) {
        MomDetailActivity activity = this.activity;
        try {
            LenientJsonObject jsonObject = new LenientJsonObject(content);
            if (jsonObject.optBoolean("success")) {

                JSONObject data = jsonObject.optJSONObject("data");
                // The opt getters return 0 or an empty string for absent keys, so a missing field
                // overwrites the model's earlier value.
                if (data != null) {
                    activity.mom.age = data.optInt("age");
                    activity.mom.exceptionCount = data.optInt("count_abnormal");
                    activity.mom.countDoubt = data.optInt("count_doubt");
                    activity.mom.dueDate = data.optLong("expected_date");
                    activity.mom.pregnancyCount = data.optInt("pregnant_count");
                    activity.mom.address = data.optString("user_address");

                    MomDetailActivity.bindMomDetail(activity);
                }

            } else {
                if (!AppUtils.isEmpty(jsonObject.optString("msg"))) {
                    DialogHelper.showToastMessage(jsonObject.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            }
        } catch (JSONException e) {
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            // Runs on every path, including a parse error.
            DialogHelper.dismissLoading();
        }
    }
}
