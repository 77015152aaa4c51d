/*
 * Handles the response to a notification-settings request for the activity. On success it parses
 * the JSON, copies both switches into the shared UserSession, and mirrors them onto the activity's
 * two checkboxes. On failure it hands control back to the activity's saveNotificationSettings.
 */
package app.settings;

import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

import com.calrolio.zhitaixin.doctor.ui.setting.NotificationSettingActivity;

import org.json.JSONException;
import org.json.JSONObject;

import session.UserSession;

public final class NotificationSettingsCallback extends MainThreadHandler {

    public final NotificationSettingActivity activity;
    public NotificationSettingsCallback(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message, Throwable error) {
        this.activity.saveNotificationSettings();
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Treats a null interpret-reminder checkbox as a sign the views are gone and drops the
            // response. The no-disturb checkbox is not checked separately.
            if (null == this.activity.interpretRemindCheckBox) {
                return;
            }

            JSONObject result = new LenientJsonObject(response);

            // optBoolean yields false when "success" is absent, so a response without that flag
            // changes nothing.
            if (result.optBoolean("success")) {
                JSONObject data = result.optJSONObject("data");

                if (null != data) {
                    UserSession userSession = UserSession.getInstance();
                    // A switch value of 0 maps to true, and 1 maps to false. A missing key also
                    // reads as 0 through optInt, so it too becomes true.
                    userSession.noDisturbMode = 0 == data.optInt("no_disturb_mode_switch");
                    userSession.interpretNotify = 0 == data.optInt("interpret_notify_switch");

                    activity.interpretRemindCheckBox.setChecked(userSession.interpretNotify);
                    activity.noDisturbCheckBox.setChecked(userSession.noDisturbMode);
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed, which leaves the session and checkboxes untouched.
            e.printStackTrace();
        }
    }
}
