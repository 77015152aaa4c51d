/*
 * Handles the consultation-detail response on the main thread. A successful reply with a data
 * object is copied field by field into the activity's bloodOrder, and activity.initChat() is then
 * called. A network failure, an unsuccessful reply or a parse error each end in a toast. Both
 * onFailure and onSuccess dismiss the loading dialog.
 */
package app.blood;

import android.text.TextUtils;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.blood.ConsultActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConsultInfoCallback extends MainThreadHandler {

    public final ConsultActivity activity;

    public ConsultInfoCallback(ConsultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String response, Throwable throwable) {
        DialogHelper.showToast(activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A malformed body throws JSONException here, and the catch below turns it into the
            // time_out toast.
            JSONObject object = new LenientJsonObject(response);
            if (object.optBoolean("success")) {
                JSONObject data = object.optJSONObject("data");
                // A successful reply without a data object shows nothing and skips initChat; only
                // the loading dialog is dismissed.
                if (data != null) {
                    // The opt getters don't throw on a missing key. They yield "", false or 0
                    // instead, so an absent field overwrites any earlier value in bloodOrder with
                    // that default.
                    activity.bloodOrder.orderId = data.optString("id");
                    activity.bloodOrder.expired = data.optBoolean("expired");
                    activity.bloodOrder.name = data.optString("name");
                    activity.bloodOrder.userIcon = data.optString("user_icon");
                    activity.bloodOrder.userId = data.optString("user_id");
                    activity.bloodOrder.lastChat = data.optString("last_chat_dataord");
                    activity.bloodOrder.lastChatTimeText = data.optString("last_chat_time_text");
                    activity.bloodOrder.newAsk = data.optInt("new_ask");
                    activity.bloodOrder.newReply = data.optInt("new_reply");
                    activity.bloodOrder.replyStatus = data.optInt("reply_status");
                    activity.bloodOrder.orderStatus = data.optInt("order_status");
                    activity.bloodOrder.age = data.optInt("age");
                    activity.bloodOrder.mobileNo = data.optString("mobile_no");
                    activity.bloodOrder.restDays = data.optInt("restDays");
                    activity.bloodOrder.pregnantWeek = data.optString("pregnant_week");
                    activity.bloodOrder.dietitianId = data.optString("dietitian_id");
                    // initChat runs only after every bloodOrder field has been assigned, so it
                    // sees the fresh values.
                    activity.initChat();
                }
            } else {
                // The server's msg is shown when it is non-empty; otherwise the generic time_out
                // string is shown.
                if (!TextUtils.isEmpty(object.optString("msg"))) {
                    DialogHelper.showToastMessage(object.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            }
        } catch (JSONException e) {
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            // The finally block dismisses loading after success, after an unsuccessful reply and
            // after a parse error alike.
            DialogHelper.dismissLoading();
        }
    }
}
