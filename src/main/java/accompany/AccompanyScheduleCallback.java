/*
 * Applies a rescheduled visit once the server confirms it. The new date and half-day period are
 * written into the detail record, the date label is refreshed and the date dialog is closed. On a
 * failed reply it shows the "msg" or the time-out toast and leaves the record unchanged. The
 * loading dialog is dismissed afterwards.
 */
package accompany;

import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;
import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.ResultHandler;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyDetailActivity;
import util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccompanyScheduleCallback extends ResultHandler {
    public final AccompanyDetailActivity activity;
    public final long time;
    /**
     * Half-day code: 0 is shown as morning and any other value as afternoon.
     */
    public final int period;

    public AccompanyScheduleCallback(AccompanyDetailActivity activity, long time, int period) {
        this.activity = activity;
        this.time = time;
        this.period = period;
    }

    @Override
    public void onSuccess(String content) {
        if (activity.isFinishing()) {
            return;
        }

        try {
            JSONObject result = new LenientJsonObject(content);
            if (result.optBoolean("success")) {
                // The record changes only after the server reports success, so a rejected change
                // keeps the old date on screen.
                activity.detail.treatDate = time;
                activity.detail.treatTimeType = period;
                // The label is the date as yyyy-MM-dd, a space, then 上午 for period 0 or 下午
                // otherwise.
                activity.dateText.setText(DateUtils.format(activity.detail.treatDate,
                        "yyyy-MM-dd") + " " +
                        (activity.detail.treatTimeType == 0 ? "上午" : "下午"));
                activity.dateDialog.cancel();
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
        if (activity.isFinishing()) {
            return;
        }
        DialogHelper.showToast(activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }
}
