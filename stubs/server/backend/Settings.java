// Part of the replacement backend server (see BackendServer): the app's version records (newest
// first; the update check reads the first), the doctors' notification switches, password changes
// of the doctors kept in Accounts, and the doctors' feedback with the service's replies.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings {

    public static final class Version {
        public String appVersion;
        public long updateTime;
        public String updateDesc;
        /** The installation package's address. */
        public String downloadUrl;
        /** 1 = Android. */
        public int plat = 1;
        /** 1 = the doctors' app. */
        public int productType = 1;
    }

    /** A doctor's notification switches: 0 = on, 1 = off. */
    public static final class NotifySetting {
        public int interpretNotifySwitch = 0;
        public int noDisturbModeSwitch = 1;
    }

    public static final class Feedback {
        public String doctorId;
        /** 0 report/propose, 1 change phone, 2 system bug, 3 system propose, 4 others. */
        public int type;
        public String content = "";
        public List<String> images = new ArrayList<>();
        public long createTime;
        public String replyContent;
        public long replyTime;
    }

    public final BackendServer server;
    public final List<Version> versions = new ArrayList<>();
    public final Map<String, NotifySetting> notifySettings = new HashMap<>();
    public final List<Feedback> feedbacks = new ArrayList<>();

    public Settings(BackendServer server) {
        this.server = server;
        server.route("/common/appQueryVersionRecord.do", this::queryVersions);
        server.route("/doctor/app/fhm/personal/queryDoctorSetting.do", this::querySetting);
        server.route("/doctor/app/fhm/personal/saveOrUpdateNotifySetting.do", this::saveSetting);
        server.route("/doctor/app/fhm/personal/resetPwd.do", this::resetPassword);
        server.route("/doctor/app/fhm/personal/saveOrUpdatePwd.do", this::changePassword);
        server.route("/app/fhm/feedback/createFeedback.do", this::createFeedback);
        server.route("/app/fhm/feedback/queryPage.do", this::queryFeedback);
    }

    /** A version record of the doctors' Android app. */
    public synchronized Version addVersion(String appVersion, long updateTime, String updateDesc, String downloadUrl) {
        Version version = new Version();
        version.appVersion = appVersion;
        version.updateTime = updateTime;
        version.updateDesc = updateDesc;
        version.downloadUrl = downloadUrl;
        versions.add(version);
        return version;
    }

    public synchronized NotifySetting settingOf(Accounts.Doctor doctor) {
        NotifySetting setting = notifySettings.get(doctor.doctorId);
        if (setting == null) {
            setting = new NotifySetting();
            notifySettings.put(doctor.doctorId, setting);
        }
        return setting;
    }

    public synchronized Feedback addFeedback(Accounts.Doctor doctor, int type, String content, long createTime) {
        Feedback feedback = new Feedback();
        feedback.doctorId = doctor.doctorId;
        feedback.type = type;
        feedback.content = content;
        feedback.createTime = createTime;
        feedbacks.add(feedback);
        return feedback;
    }

    /** The service answers a feedback. */
    public synchronized void reply(Feedback feedback, String content, long replyTime) {
        feedback.replyContent = content;
        feedback.replyTime = replyTime;
    }

    synchronized JSONObject queryVersions(BackendServer.Request request) throws JSONException {
        if (server.accounts.doctorOf(request) == null) {
            return Accounts.expired();
        }
        int plat = request.param.optInt("plat", 1);
        int productType = request.param.optInt("product_type", 1);
        List<Version> matching = new ArrayList<>();
        for (Version version : versions) {
            if (version.plat == plat && version.productType == productType) {
                matching.add(version);
            }
        }
        matching.sort((a, b) -> Long.compare(b.updateTime, a.updateTime));
        List<JSONObject> all = new ArrayList<>();
        for (Version version : matching) {
            all.add(new JSONObject()
                    .put("app_version", version.appVersion)
                    .put("update_time", version.updateTime)
                    .put("update_desc", version.updateDesc)
                    .put("download_url", version.downloadUrl)
                    .put("plat", version.plat)
                    .put("product_type", version.productType));
        }
        return BackendServer.ok(BackendServer.page(all, request.param));
    }

    JSONObject querySetting(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        NotifySetting setting = settingOf(doctor);
        return BackendServer.ok(new JSONObject()
                .put("interpret_notify_switch", setting.interpretNotifySwitch)
                .put("no_disturb_mode_switch", setting.noDisturbModeSwitch));
    }

    JSONObject saveSetting(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        String interpret = request.param.optString("interpret_notify_switch");
        String noDisturb = request.param.optString("no_disturb_mode_switch");
        NotifySetting setting = settingOf(doctor);
        synchronized (this) {
            setting.interpretNotifySwitch = Integer.parseInt(interpret);
            setting.noDisturbModeSwitch = Integer.parseInt(noDisturb);
        }
        return BackendServer.ok(null);
    }

    /** SMS-code reset (also "forgot password"): the code sent to the phone proves the account. */
    JSONObject resetPassword(BackendServer.Request request) throws JSONException {
        JSONObject param = request.param;
        String phone = param.optString("user_phone");
        String code = server.accounts.codes.get(phone);
        if (code == null || !code.equals(param.optString("user_phone_code"))) {
            return BackendServer.fail("验证码错误");
        }
        String password = newPassword(param);
        if (password == null) {
            return BackendServer.fail("两次密码不一致");
        }
        Accounts.Doctor doctor = server.accounts.byPhone(phone);
        if (doctor == null) {
            return BackendServer.fail("账号不存在");
        }
        server.accounts.codes.remove(phone);
        synchronized (server.accounts) {
            doctor.password = password;
        }
        return BackendServer.ok(null);
    }

    JSONObject changePassword(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        if (!doctor.password.equals(request.param.optString("user_pass_old"))) {
            return BackendServer.fail("原密码错误");
        }
        String password = newPassword(request.param);
        if (password == null) {
            return BackendServer.fail("两次密码不一致");
        }
        synchronized (server.accounts) {
            doctor.password = password;
        }
        return BackendServer.ok(null);
    }

    /** The new password (as the app encodes it) when given and confirmed, else null. */
    static String newPassword(JSONObject param) {
        String password = param.optString("user_pass");
        boolean empty = password.isEmpty() || password.equals(common.PasswordEncryptor.encrypt(""));
        return empty || !password.equals(param.optString("user_pass_confirm")) ? null : password;
    }

    JSONObject createFeedback(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        int type = request.param.optInt("feedback_type", -1);
        JSONArray images = request.param.optJSONArray("image_list");
        String content = request.param.optString("content");
        if (content.isEmpty() && (images == null || images.length() == 0)) {
            return BackendServer.fail("请填写反馈内容");
        }
        Feedback feedback = addFeedback(doctor, type, content, System.currentTimeMillis());
        for (int i = 0; images != null && i < images.length(); i++) {
            feedback.images.add(images.getString(i));
        }
        return BackendServer.ok(null);
    }

    /** The doctor's feedback, newest page first; inside a page the oldest comes first. */
    synchronized JSONObject queryFeedback(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        List<Feedback> own = new ArrayList<>();
        for (Feedback feedback : feedbacks) {
            if (feedback.doctorId.equals(doctor.doctorId)) {
                own.add(feedback);
            }
        }
        own.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        List<JSONObject> all = new ArrayList<>();
        for (Feedback feedback : own) {
            JSONObject record = new JSONObject()
                    .put("content", feedback.content)
                    .put("create_time", feedback.createTime)
                    .put("feedback_type", feedback.type)
                    .put("image_list", feedback.images.isEmpty() ? null : new JSONArray(feedback.images))
                    .put("reply_status", feedback.replyContent == null ? 0 : 1);
            if (feedback.replyContent != null) {
                record.put("reply_content", feedback.replyContent).put("reply_time", feedback.replyTime);
            }
            all.add(record);
        }
        JSONObject data = BackendServer.page(all, request.param);
        JSONArray newestFirst = data.getJSONArray("records");
        JSONArray records = new JSONArray();
        for (int i = newestFirst.length() - 1; i >= 0; i--) {
            records.put(newestFirst.get(i));
        }
        return BackendServer.ok(data.put("records", records));
    }
}
