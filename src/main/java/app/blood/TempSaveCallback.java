/*
 * Response handler for saving a message template, paired with SaveClickListener's request. On a
 * success flag it copies the edited title and content into the activity's template model, returns
 * that model as the result when editing, and closes the screen. Otherwise it shows the server
 * message or a timeout toast. The loading dialog opened before the request is dismissed in both
 * the success and failure callbacks.
 */
package app.blood;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.blood.MessageTempActivity;
import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class TempSaveCallback extends MainThreadHandler {
    public final MessageTempActivity activity;

    public TempSaveCallback(MessageTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        try {

            JSONObject json = new LenientJsonObject(response);

            // A missing "success" key reads as false and takes the error path.
            if (json.optBoolean("success")) {

                // an edited template is handed back to the caller
                if (activity.tempModel != null && activity.tempModel.id != 0) {
                    // This is the same test SaveClickListener uses to send an id, so only an
                    // update hands back the changed model.
                    activity.tempModel.title = activity.titleEdit.getText().toString();
                    activity.tempModel.content = activity.contentEdit.getText().toString();

                    Intent intent = new Intent();
                    intent.putExtra("intent_message_temp_model", activity.tempModel);
                    activity.setResult(Activity.RESULT_OK, intent);
                } else {
                    activity.setResult(Activity.RESULT_OK);
                }

                activity.onBackPressed();
            } else {

                if (!TextUtils.isEmpty(json.optString("msg"))) {

                    DialogHelper.showToastMessage(json.optString("msg"), activity);
                } else {

                    DialogHelper.showToast(activity, R.string.time_out);
                }
            }

        } catch (JSONException e) {

            DialogHelper.showToast(activity, R.string.time_out);

        } finally {
            // It sits in finally, so the dialog closes after a parse error too.
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public final void onFailure(String response, Throwable throwable) {
        DialogHelper.showToast(this.activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }
}
