/*
 * Handles the reply to the finish-order prompt request. A reply with success true passes its data
 * string to the confirm dialog. A refusal or an unparsable body shows the timeout toast instead.
 */
package accompany;

import com.calrolio.zhitaixin.doctor.R;
import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.ResultHandler;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads detail data and passes the raw data string to the confirm dialog.
 */
public final class FinishOrderMessageCallback extends ResultHandler {
    public final AccompanyDetailActivity activity;

    public FinishOrderMessageCallback(AccompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        try {
            // LenientJsonObject parses the body, and malformed text lands in the JSONException
            // branch.
            JSONObject result = new LenientJsonObject(content);
            if (result.optBoolean("success")) {
                // A missing data key still opens the dialog, with the empty string that optString
                // returns.
                AccompanyDetailActivity.showConfirmDialog(activity, result
                        .optString("data"));
            } else {
                // A refusal shows the generic timeout text, not any message from the server.
                DialogHelper.showToast(activity, R.string.time_out);
            }
        } catch (JSONException e) {
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            // The spinner is dismissed after success, refusal or a parse error.
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public void onFailure(String content, Throwable throwable) {
        // Runs even while the activity is finishing, since there is no isFinishing check here.
        DialogHelper.dismissLoading();
        DialogHelper.showToast(activity, R.string.time_out);
    }
}
