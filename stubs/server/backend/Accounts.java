// Part of the replacement backend server (see BackendServer): doctors' accounts, verification
// codes, sign-in tokens, the platform texts and the push channels.
package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Accounts {

    public static final class Doctor {
        public String doctorId;
        public String phone;
        /** As the app sends it (already encoded). */
        public String password;
        public String name;
        public String nick;
        public String icon = "";
        public String hospitalId = "1";
        public String hospitalName;
        public int gender;
        public int isPlat;
        public boolean agreedContract;
        public int escortorId;
        public int interpretDataPermission;
        public String authCode;
    }

    public final BackendServer server;
    public final List<Doctor> doctors = new ArrayList<>();
    /** The last verification code sent to each phone (what the SMS would carry). */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /**
     * Tokens never lapse here: signIn only adds them and nothing removes one, so expired() answers
     * only tokens this run never issued.
     */
    public final Map<String, Doctor> tokens = new ConcurrentHashMap<>();
    /** Platform texts, as queryPlatConfig.do returns them. */
    public final JSONObject platConfig = new JSONObject();
    public final List<JSONObject> pushChannels = new ArrayList<>();
    final Random random = new Random();

    public Accounts(BackendServer server) {
        this.server = server;
        server.route("/doctor/app/fhm/mobile/validate/code/sendValidateCode.do", this::sendCode);
        server.route("/doctor/app/fhm/login/mobileValidateCodeLogin.do", this::codeLogin);
        server.route("/doctor/app/fhm/login/mobilePasswordLogin.do", this::passwordLogin);
        server.route("/doctor/app/fhm/login/authCodeLogin.do", this::authCodeLogin);
        server.route("/doctor/app/fhm/login/agreeContract.do", this::agreeContract);
        server.route("/doctor/app/fhm/register/mobileRegister.do", this::register);
        server.route("/common/queryPlatConfig.do", request -> BackendServer.ok(platConfig));
        server.route("/doctor/app/push/bindingChannelId.do", this::bindChannel);
        server.route("/doctor/app/fhm/personal/queryInfo.do", this::queryInfo);
        server.route("/doctor/my/updateUserIcon.do", this::updateIcon);
    }

    public synchronized Doctor addDoctor(String phone, String password, String name) {
        Doctor doctor = new Doctor();
        doctor.doctorId = String.valueOf(1000 + doctors.size());
        doctor.phone = phone;
        doctor.password = password;
        doctor.name = name;
        doctor.nick = name;
        doctor.hospitalName = "第一医院";
        doctors.add(doctor);
        return doctor;
    }

    public synchronized Doctor byPhone(String phone) {
        for (Doctor doctor : doctors) {
            if (doctor.phone.equals(phone)) {
                return doctor;
            }
        }
        return null;
    }

    /** The signed-in doctor of a request, or null when its token is unknown. */
    public Doctor doctorOf(BackendServer.Request request) {
        return request.token == null ? null : tokens.get(request.token);
    }

    /** The reply to a request whose token is unknown: the app then signs in again. */
    public static JSONObject expired() throws JSONException {
        return new JSONObject().put("success", false).put("code", -1).put("msg", "token expired");
    }

    /** Signs the doctor in: a new token and auth code, in the login reply's form. */
    public synchronized JSONObject signIn(Doctor doctor) throws JSONException {
        String token = "t" + Long.toHexString(random.nextLong());
        tokens.put(token, doctor);
        doctor.authCode = "a" + Long.toHexString(random.nextLong());
        return new JSONObject()
                .put("token", token)
                .put("login_auth_code", doctor.authCode)
                .put("login_auth_timestamp", System.currentTimeMillis())
                .put("user", userOf(doctor));
    }

    /** The doctor's fields as the login and queryInfo replies carry them. */
    public JSONObject userOf(Doctor doctor) throws JSONException {
        return new JSONObject()
                .put("doctor_id", doctor.doctorId)
                .put("user_nick", doctor.nick)
                .put("user_icon", doctor.icon)
                .put("hospital_id", doctor.hospitalId)
                .put("is_plat", doctor.isPlat)
                .put("user_phone", doctor.phone)
                .put("user_name", doctor.name)
                .put("hospital_name", doctor.hospitalName)
                .put("has_agree_contract", doctor.agreedContract ? 1 : 0)
                .put("gender", doctor.gender)
                .put("escortor_id", doctor.escortorId)
                .put("interpret_data_permission", doctor.interpretDataPermission);
    }

    JSONObject sendCode(BackendServer.Request request) throws JSONException {
        String phone = request.param.optString("user_phone");
        if (phone.length() != 11) {
            return BackendServer.fail("手机号格式不正确");
        }
        // No SMS goes out here: the zero-padded six-digit code only waits in codes until codeLogin
        // or register takes it.
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return BackendServer.ok(null);
    }

    JSONObject codeLogin(BackendServer.Request request) throws JSONException {
        String phone = request.param.optString("user_phone");
        String code = codes.get(phone);
        Doctor doctor = byPhone(phone);
        if (code == null || !code.equals(request.param.optString("user_phone_code"))) {
            return BackendServer.fail("验证码错误");
        }
        if (doctor == null) {
            return BackendServer.fail("账号不存在");
        }
        codes.remove(phone);
        return BackendServer.ok(signIn(doctor));
    }

    JSONObject passwordLogin(BackendServer.Request request) throws JSONException {
        Doctor doctor = byPhone(request.param.optString("user_phone"));
        if (doctor == null || !doctor.password.equals(request.param.optString("user_pass"))) {
            return BackendServer.fail("账号或密码错误");
        }
        return BackendServer.ok(signIn(doctor));
    }

    JSONObject authCodeLogin(BackendServer.Request request) throws JSONException {
        Doctor doctor = byPhone(request.param.optString("user_phone"));
        if (doctor == null || doctor.authCode == null || !doctor.authCode.equals(request.param.optString("login_auth_code"))) {
            return BackendServer.fail("登录已失效");
        }
        return BackendServer.ok(signIn(doctor));
    }

    JSONObject agreeContract(BackendServer.Request request) throws JSONException {
        Doctor doctor = doctorOf(request);
        if (doctor == null) {
            return expired();
        }
        doctor.agreedContract = true;
        return BackendServer.ok(null);
    }

    JSONObject register(BackendServer.Request request) throws JSONException {
        JSONObject param = request.param;
        String phone = param.optString("user_phone");
        String code = codes.get(phone);
        if (code == null || !code.equals(param.optString("user_phone_code"))) {
            return BackendServer.fail("验证码错误");
        }
        if (!param.optString("user_pass").equals(param.optString("user_pass_confirm"))) {
            return BackendServer.fail("两次密码不一致");
        }
        if (byPhone(phone) != null) {
            return BackendServer.fail("该手机号已注册");
        }
        codes.remove(phone);
        addDoctor(phone, param.optString("user_pass"), phone);
        return BackendServer.ok(null);
    }

    JSONObject bindChannel(BackendServer.Request request) throws JSONException {
        if (doctorOf(request) == null) {
            return expired();
        }
        synchronized (pushChannels) {
            pushChannels.add(request.param);
        }
        return BackendServer.ok(null);
    }

    JSONObject queryInfo(BackendServer.Request request) throws JSONException {
        Doctor doctor = doctorOf(request);
        if (doctor == null) {
            return expired();
        }
        return BackendServer.ok(userOf(doctor));
    }

    /** The new avatar comes as the request's whole param: the image file in Base64. */
    JSONObject updateIcon(BackendServer.Request request) throws JSONException {
        Doctor doctor = doctorOf(request);
        if (doctor == null) {
            return expired();
        }
        byte[] image;
        try {
            image = Base64.getDecoder().decode(request.json.optString("param"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return BackendServer.fail("图片不能为空");
        }
        boolean png = image.length > 3 && image[0] == (byte) 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        boolean jpeg = image.length > 2 && image[0] == (byte) 0xFF && image[1] == (byte) 0xD8 && image[2] == (byte) 0xFF;
        if (!png && !jpeg) {
            return BackendServer.fail("图片格式不支持");
        }
        String path = "/files/" + server.files.stored.size() + "-icon-" + doctor.doctorId + ".jpg";
        server.files.stored.put(path, image);
        doctor.icon = server.address() + path;
        return BackendServer.ok(null);
    }
}
