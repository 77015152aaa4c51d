/*
 * HTTP callback for one outgoing ChatMessage: it sets the message's sendStatus from the reply and
 * then posts empty message 2521 to the fragment's messageHandler. A network failure, a reply
 * without success, or unparsable JSON sets status 2 and shows a toast. A successful reply sets
 * status 0, may fill in the message id, and advances the fragment's page counters.
 */
package app.chat.listeners;

import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.model.ChatMessage;

public final class SendMessageCallback extends MainThreadHandler {

    public SendMessageCallback(ChatFragment fragment, ChatMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void onFailure(String error, Throwable cause) {
        // The status is set before the handler is notified, so the handler reads the failed state.
        message.sendStatus = 2;
        fragment.messageHandler.sendEmptyMessage(2521);
        DialogHelper.showToast(fragment.getContext(), R.string.time_out);
    }

    @Override
    public final void onSuccess(String response) {
        try {
            LenientJsonObject json = new LenientJsonObject(response);
            if (json.optBoolean("success")) {
                // Counts one more sent message. With pageSize 15, the 15th send resets pageOffset
                // to 0 and advances page.
                fragment.pageOffset++;
                if (fragment.pageOffset == fragment.pageSize) {
                    fragment.pageOffset = 0;
                    fragment.page++;
                }
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    // The id arrives either nested as data.data.id or flat as data.message_id.
                    // Without data, id is left unchanged.
                    JSONObject nested = data.optJSONObject("data");
                    if (nested != null) {
                        message.id = nested.optString("id");
                    } else {
                        message.id = data.optString("message_id");
                    }
                }
                message.sendStatus = 0;
            } else {
                // A non-empty msg from the server is shown as given; an empty or absent one falls
                // back to the time_out string.
                if (!TextUtils.isEmpty(json.optString("msg"))) {
                    DialogHelper.showToastMessage(json.optString("msg"), fragment.getContext());
                } else {
                    DialogHelper.showToast(fragment.getContext(), R.string.time_out);
                }
                message.sendStatus = 2;
            }
        } catch (JSONException e) {
            message.sendStatus = 2;
            DialogHelper.showToast(fragment.getContext(), R.string.time_out);
        } finally {
            // Runs on every path of onSuccess, including JSONException, so each reply notifies the
            // handler exactly once.
            fragment.messageHandler.sendEmptyMessage(2521);
        }
    }

    public final ChatFragment fragment;
    public final ChatMessage message;
}
