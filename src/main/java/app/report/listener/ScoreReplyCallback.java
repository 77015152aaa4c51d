/*
 * Handles the server's reply to the score screen's submit request. When the success flag is true,
 * it shows a success toast, sets RESULT_OK for the calling screen and closes the activity. A false
 * flag shows the server's msg text, or a timeout text when msg is empty.
 */
package app.report.listener;

import android.app.Activity;
import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;
import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import com.calrolio.zhitaixin.doctor.ui.report.ScoreActivity;

import org.json.JSONException;

public final class ScoreReplyCallback extends MainThreadHandler {

    public final ScoreActivity activity;

    public ScoreReplyCallback(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String content, Throwable error) {
        // A failed request hides the loading dialog and shows the timeout text.
        DialogHelper.showToast(activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }

    @Override
    public void onSuccess(String content) {

        ScoreActivity activity = this.activity;

        try {
            LenientJsonObject jsonObject = new LenientJsonObject(content);
            // Finishing only on success keeps the form open after a rejected reply, so the doctor
            // can correct it and submit again.
            if (jsonObject.optBoolean("success")) {
                DialogHelper.showToast(activity, R.string.reply_success);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                if (!TextUtils.isEmpty(jsonObject.optString("msg"))) {
                    DialogHelper.showToastMessage(jsonObject.optString("msg"), activity);
                } else {
                    DialogHelper.showToast(activity, R.string.time_out);
                }
            }

        } catch (JSONException e) {
            // A body that cannot be parsed is reported like a timeout.
            DialogHelper.showToast(activity, R.string.time_out);
        } finally {
            // The finally block hides the loading dialog on every outcome, including a parse
            // error.
            DialogHelper.dismissLoading();
        }

    }


}
