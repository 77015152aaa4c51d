/*
 * Handles the profile reply that loadUserInfo asks for. On success it copies user_icon from the
 * data object into UserSession and saves that session through DoctorDao. Any other reply, and any
 * failure, changes nothing.
 */
package app.account;

import app.http.MainThreadHandler;
import app.http.LenientJsonObject;

import app.data.doctor.DoctorDao;
import session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */

public final class UserInfoCallback extends MainThreadHandler {

    @Override
    public void onSuccess(String responseString) {
        try {
            LenientJsonObject json = new LenientJsonObject(responseString);
            boolean success = json.optBoolean("success");
            if (success) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    // An absent user_icon key gives an empty string from optString, which
                    // onViewCreated treats as no remote icon.
                    UserSession.getInstance().userIcon = data.optString("user_icon");
                    DoctorDao.getInstance().saveDoctor(UserSession.getInstance());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String responseBody, Throwable error) {

    }
}
