/*
 * Handles the server reply to ending an order on the detail screen. On success it hides the bottom
 * action menu; otherwise it shows the reply's "msg" or a time-out toast. The loading dialog is
 * dismissed afterwards unless the screen is finishing.
 */
package accompany;

import android.text.TextUtils;
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.ResultHandler;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class FinishOrderCallback extends ResultHandler {
    public final AccompanyDetailActivity activity;

    public FinishOrderCallback(AccompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        if (activity.isFinishing()) {
            return;
        }

        try {
            JSONObject result = new LenientJsonObject(content);
            if (result.optBoolean("success")) {
                // The menu is hidden only on confirmed success; every error path leaves it
                // visible.
                activity.bottomMenu.setVisibility(View.GONE);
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
        // On a transport failure the menu stays visible, so the action can be tried again.
        if (activity.isFinishing()) {
            return;
        }
        DialogHelper.showToast(activity, R.string.time_out);
        DialogHelper.dismissLoading();
    }
}
