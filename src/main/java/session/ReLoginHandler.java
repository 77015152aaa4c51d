/*
 * Turns the re-login reply into one boolean for the listener that UserSession.refreshToken
 * supplied. The success path and the failure path each end in exactly one listener call.
 */
package session;

import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;

import app.http.LenientJsonObject;
import app.http.MainThreadHandler;

/**
 * 重新登录的应答（主线程回调）：成功时按登录应答更新并保存会话，再回调listener。
 */
public final class ReLoginHandler extends MainThreadHandler {
    public final UserSession.ReLoginListener listener;

    public ReLoginHandler(UserSession.ReLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // Stays false unless the reply has success true and a data object and parsing finishes
        // without throwing. A throw inside parseLoginResponse also gives false.
        boolean success = false;
        try {
            LenientJsonObject json = new LenientJsonObject(response);
            if (json.optBoolean("success") && json.optJSONObject("data") != null) {
                LoginActivity.parseLoginResponse(json);
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onReLoginResult(success);
    }

    @Override
    public void onFailure(String message, Throwable e) {
        listener.onReLoginResult(false);
    }
}
