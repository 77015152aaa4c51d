/*
 * Handles the server reply to a request that closes an inquiry chat. A reply with a true success
 * flag finishes the chat activity. Any other outcome shows the server message or a time-out toast.
 * The loading dialog is dismissed on every path.
 */
package app.inquiry;

import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryChatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

public final class CloseChatCallback extends MainThreadHandler {

    public final InquiryChatActivity activity;

    public CloseChatCallback(InquiryChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String data) {
        try {
            JSONObject root = new LenientJsonObject(data);
            // A missing or non-boolean success field reads as false, so it falls to the error
            // branch.
            if (root.optBoolean("success")) {
                activity.finish();
            } else {
                if (!TextUtils.isEmpty(root.optString("msg")))
                    DialogHelper.showToastMessage(root.optString("msg"), activity);
                else
                    DialogHelper.showToast(activity, R.string.time_out);
            }
        } catch (JSONException e) {
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            // Runs after the finish and the toasts, so a parse error still clears the loading
            // dialog.
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public final void onFailure(String data, Throwable throwable) {
        DialogHelper.dismissLoading();
        DialogHelper.showToast(activity, R.string.time_out);
    }
}
