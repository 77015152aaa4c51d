/*
 * Response handler for requests from InquiryChatActivity. Every path ends by closing the loading
 * dialog, whether the reply parses, fails to parse or never arrives.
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

/**
 * Result of a chat action. Success is silent. Failure shows the server msg, or the timeout string
 * when msg is empty.
 */
public final class CallUserCallback extends MainThreadHandler {

    public final InquiryChatActivity activity;

    public CallUserCallback(InquiryChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String result) {
        try {
            JSONObject root = new LenientJsonObject(result);
            // A success reply needs no feedback beyond the dialog closing in finally.
            if (!root.optBoolean("success")) {
                if (!TextUtils.isEmpty(root.optString("msg"))) {
                    DialogHelper.showToastMessage(root.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            }
        } catch (JSONException e) {
            // A reply that cannot be parsed is reported the same way as a timeout.
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            // This is in finally so parse errors also close the loading dialog.
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public final void onFailure(String result, Throwable exception) {
        // A transport failure shows the same timeout text as a parse error, then closes the
        // dialog.
        DialogHelper.showToast(activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }
}
