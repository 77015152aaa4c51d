/*
 * Handles each save reply of the inquiry settings screen, which may have several saves in flight
 * counted by pendingSaves. Every reply decrements the count. Only the reply that brings it to zero
 * closes the loading dialog and decides the next step: it leaves through onBackPressed when
 * savedMaxCount equals currentMaxCount, and otherwise shows the exit dialog.
 */
package app.inquiry;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquirySettingActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.DialogHelper;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

/**
 * Counts down pending save requests. savedMaxCount moves to currentMaxCount only on a successful
 * reply.
 */
public final class SaveMaxCountCallback extends MainThreadHandler {
    public final InquirySettingActivity activity;

    public SaveMaxCountCallback(InquirySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String result) {
        // This is decremented before the finishing check so the count stays correct while the
        // screen closes.
        activity.pendingSaves--;

        if (activity.isFinishing()) {
            return;
        }

        try {
            JSONObject root = new LenientJsonObject(result);
            if (root.optBoolean("success")) {
                // The value copied is currentMaxCount as it stands when the reply arrives.
                activity.savedMaxCount = activity.currentMaxCount;
            }
        } catch (JSONException e) {
        } finally {
            // once the last pending save has answered, leave or ask again
            if (activity.pendingSaves == 0) {
                DialogHelper.dismissLoading();
                // Example: currentMaxCount 50 and savedMaxCount 20. A successful last reply sets
                // savedMaxCount to 50, so the values match and the screen leaves.
                if (activity.savedMaxCount == activity.currentMaxCount) {
                    activity.onBackPressed();
                } else {
                    InquirySettingActivity.showExitDialog(activity);
                }
            }
        }
    }

    @Override
    public final void onFailure(String data, Throwable throwable) {
        activity.pendingSaves--;

        if (activity.isFinishing()) {
            return;
        }

        // When the last reply is a failure, the exit dialog appears even if earlier saves
        // succeeded.
        if (activity.pendingSaves == 0) {
            InquirySettingActivity.showExitDialog(activity);
            DialogHelper.dismissLoading();
        }
    }
}
