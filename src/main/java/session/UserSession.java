/*
 * Holds the signed-in doctor as one shared object; getInstance creates it lazily, and current and
 * getCurrent are plain aliases for it. clear and logout replace the object and delete the stored
 * doctor rows. refreshToken and its four aliases send the saved auth code back to the login
 * endpoint, and ReLoginHandler reports the outcome to the listener.
 */
package session;

import android.app.Activity;

import app.data.doctor.DoctorDao;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

/**
 * 当前登录医生的信息。登录时写入并由DoctorDao存进数据库，启动时从数据库读回。
 */
public final class UserSession {
    /**
     * Public, so it can be set to null; the next getInstance then starts empty unless something
     * reloads it.
     */
    public static UserSession instance;

    public String token;
    public String loginAuthCode;
    public long loginAuthTimestamp;
    // 医生id（doctor_id），数据库主键
    public String doctorId;
    public String userNick;
    // 真实姓名
    public String userName;
    // 头像地址
    public String userIcon;
    public String hospitalId;
    public String hospitalName;
    public boolean isPlat;
    public String phone;
    public boolean hasAgreeContract;
    public int gender;
    public int escortorId;
    // 登录返回的interpret_data_permission：1可查看并选择其他医生的报告
    public int role;
    // 聊天输入方式
    public int inputMode;
    // 免打扰
    public boolean noDisturbMode;
    // 判读提醒
    public boolean interpretNotify;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public static UserSession current() {
        return getInstance();
    }

    public static UserSession getCurrent() {
        return getInstance();
    }

    public int getRole() {
        return role;
    }

    /**
     * 退出登录：清空会话和数据库里保存的医生
     */
    public static synchronized void clear() {
        // A new object replaces the old one instead of clearing its fields, so code still holding
        // the old reference keeps seeing the old values.
        instance = new UserSession();
        // Deletes every row of the doctor table, since no selection is given.
        DoctorDao.getInstance().helper.getWritableDatabase().delete("doctor", null, null);
    }

    public static void logout() {
        clear();
    }

    /**
     * token失效时用保存的登录认证码重新登录，成功后更新并保存会话，再把结果告诉listener。
     * 没有保存过登录信息时直接回调false。activity可为空。
     */
    public static void refreshToken(Activity activity, ReLoginListener listener) {
        UserSession session = getInstance();
        // With a null or empty auth code, the listener hears false at once and no request is sent.
        if (session.loginAuthCode == null || session.loginAuthCode.length() == 0) {
            listener.onReLoginResult(false);
            return;
        }
        RequestJson json = new RequestJson(new Param[]{new Param("user_phone", session.phone),
                new Param("login_auth_code", session.loginAuthCode),
                new Param("login_auth_timestamp", session.loginAuthTimestamp),
                new Param("token", session.token)});
        // The reply arrives through ReLoginHandler, which calls the listener once whether the
        // request succeeds or fails.
        ApiClient.request("https://api.example/web/doctor/app/fhm/login/authCodeLogin.do",
                new ReLoginHandler(listener), json.toString(), false);
    }

    public static void checkSession(Activity activity, ReLoginListener listener) {
        refreshToken(activity, listener);
    }

    public static void verifySession(Activity activity, ReLoginListener listener) {
        refreshToken(activity, listener);
    }

    public static void reLogin(Activity activity, ReLoginListener listener) {
        refreshToken(activity, listener);
    }

    public static void relogin(Activity activity, ReLoginListener listener) {
        refreshToken(activity, listener);
    }

    /**
     * 重新登录的结果
     */
    public interface ReLoginListener {
        void onReLoginResult(boolean success);
    }
}
