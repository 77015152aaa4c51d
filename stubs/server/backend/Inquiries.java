// Part of the replacement backend server (see BackendServer): patients' inquiries to a doctor,
// their chat (history, messages, read marks, calls), the doctor's message templates and the
// doctor's inquiry settings (online switch, daily count, service time, picture-inquiry price,
// monthly packages). Chat messages are also published over MQTT to /inquiry/{id}, as the chat
// screen listens there.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps doctors' inquiries, chat messages, patients, templates and settings in memory and answers
 * the inquiry routes registered in the constructor; each handler first resolves the doctor,
 * returning Accounts.expired() when there is none. One counter, nextId, numbers inquiries, users,
 * messages, templates and packages alike. Chat messages are appended to the inquiry and published
 * as JSON to /inquiry/{id}, connecting the MQTT client on first use. dealStatus moves from 2 when
 * the patient writes, from 0 or 2 to 1 when the doctor answers, and to 3 on markDone, which
 * queryInquiry's filter counts as 1.
 */
public class Inquiries {

    public static final class Inquiry {
        public String id;
        public String doctorId;
        public int userId;
        public String username;
        public String userIcon = "";
        public String content;
        /** 0 waiting, 1 answered, 2 follow-up question, 3 done. */
        public int dealStatus;
        /** 0 picture, 1 call, 2 video. */
        public int inquiryType;
        public long createTime = System.currentTimeMillis();
        public long updateTime = createTime;
        public long userLastAskTime = createTime;
        public boolean showFinishBtn = true;
        public int age;
        public String pregnancyWeek = "";
        /** Image pairs {thumb_url, image_url} of the first question. */
        public final List<String[]> images = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
        public int calls;
        public boolean done;
    }

    public static final class Message {
        public int id;
        /** 0 the patient, 1 the doctor. */
        public int userType;
        public int messageType;
        public String content;
        public String thumbUrl = "";
        public long audioTime;
        public String audioUrl = "";
        public String userIcon = "";
        public long createTime;
        public boolean read;
    }

    public static final class Patient {
        public int userId;
        public int age;
        public String phone = "";
        public String checkHospital = "";
        public long lastMenstrualDate;
        public int childCount;
        public long expectedBirthDate;
        public String pregnancyWeek = "";
        public String complication = "无";
        public String complicationText = "";
    }

    public static final class Template {
        public int id;
        public String title;
        public String content;
    }

    public static final class Package {
        public int id;
        public String title;
        public float currentPrice;
        public float originalPrice;
    }

    /** A doctor's inquiry settings; switches are 0 on, 1 off, as the app sends them. */
    public static final class Setting {
        public int onlineSwitch;
        public int maxCount = 20;
        public String startTime = "08:00";
        public String endTime = "18:00";
        public int textSwitch = 1;
        public float textPrice;
        public int monthSwitch = 1;
        public final List<Package> packages = new ArrayList<>();
    }

    public final BackendServer server;
    public final List<Inquiry> inquiries = new ArrayList<>();
    public final Map<Integer, Patient> patients = new ConcurrentHashMap<>();
    public final Map<String, List<Template>> templates = new ConcurrentHashMap<>();
    public final Map<String, Setting> settings = new ConcurrentHashMap<>();
    int nextId = 100;
    MqttClient mqtt;

    public Inquiries(BackendServer server) {
        this.server = server;
        server.route("/doctor/inquiry/queryInquiry.do", this::queryInquiry);
        server.route("/doctor/inquiry/queryInquiryFull.do", this::queryInquiryFull);
        server.route("/doctor/inquiryChat/doctorCallUser.do", this::callUser);
        server.route("/doctor/inquiryChat/readMessage.do", this::readMessage);
        server.route("/doctor/inquiryChat/sendMessage.do", this::sendMessage);
        server.route("/doctor/inquiryChat/queryChatRecord.do", this::queryChatRecord);
        server.route("/doctor/inquiryTemplate/list.do", this::listTemplates);
        server.route("/doctor/inquiryTemplate/saveOrUpdateTemplate.do", this::saveTemplate);
        server.route("/doctor/inquiry/markInquiryDone.do", this::markDone);
        server.route("/doctor/inquiry/user/info/query.do", this::userInfo);
        server.route("/doctor/my/findInquiryDoctorInfo.do", this::findSetting);
        server.route("/doctor/my/updateDoctorMaxInquiryCount.do", this::updateMaxCount);
        server.route("/doctor/my/switchOnlineStatus.do", this::switchOnline);
        server.route("/doctor/my/updateDoctorInquiryServiceTime.do", this::updateServiceTime);
        server.route("/doctor/my/updateDoctorTextInquiryPrice.do", this::updateTextPrice);
        server.route("/doctor/my/updateDoctorMonthInquiryInfo.do", this::updateMonthInfo);
    }

    // ---- seeding ----

    public synchronized Inquiry addInquiry(Accounts.Doctor doctor, String username, String content, int inquiryType, int dealStatus) {
        Inquiry inquiry = new Inquiry();
        inquiry.id = String.valueOf(nextId++);
        inquiry.doctorId = doctor.doctorId;
        inquiry.userId = nextId++;
        inquiry.username = username;
        inquiry.content = content;
        inquiry.inquiryType = inquiryType;
        inquiry.dealStatus = dealStatus;
        inquiry.updateTime = System.currentTimeMillis() - 60000L * (100 - inquiries.size());
        inquiries.add(inquiry);
        return inquiry;
    }

    public synchronized Patient addPatient(Inquiry inquiry) {
        Patient patient = new Patient();
        patient.userId = inquiry.userId;
        patients.put(patient.userId, patient);
        return patient;
    }

    /** A message of the patient (userType 0) or the doctor (1), kept in the history only. */
    public synchronized Message addMessage(Inquiry inquiry, int userType, int messageType, String content, long createTime) {
        Message message = new Message();
        message.id = nextId++;
        message.userType = userType;
        message.messageType = messageType;
        message.content = content;
        message.createTime = createTime;
        inquiry.messages.add(message);
        return message;
    }

    /** The patient writes now: kept in the history, the inquiry turns to follow-up, and published. */
    public Message patientWrites(Inquiry inquiry, String text) throws Exception {
        Message message;
        synchronized (this) {
            message = addMessage(inquiry, 0, 0, text, System.currentTimeMillis());
            inquiry.dealStatus = 2;
            inquiry.userLastAskTime = inquiry.updateTime = message.createTime;
        }
        publish(inquiry, message, "u" + inquiry.userId);
        return message;
    }

    public synchronized Template addTemplate(Accounts.Doctor doctor, String title, String content) {
        Template template = new Template();
        template.id = nextId++;
        template.title = title;
        template.content = content;
        templates.computeIfAbsent(doctor.doctorId, k -> new ArrayList<>()).add(template);
        return template;
    }

    public Setting settingOf(Accounts.Doctor doctor) {
        return settings.computeIfAbsent(doctor.doctorId, k -> new Setting());
    }

    public synchronized Package addPackage(Accounts.Doctor doctor, String title, float price) {
        Package pkg = new Package();
        pkg.id = nextId++;
        pkg.title = title;
        pkg.currentPrice = price;
        pkg.originalPrice = price;
        settingOf(doctor).packages.add(pkg);
        return pkg;
    }

    public synchronized Inquiry byId(String id) {
        for (Inquiry inquiry : inquiries) {
            if (inquiry.id.equals(id)) {
                return inquiry;
            }
        }
        return null;
    }

    /** Publishes a chat message to the inquiry's topic, in the form the chat screen reads. */
    public void publish(Inquiry inquiry, Message message, String senderId) throws Exception {
        JSONObject payload = new JSONObject()
                .put("id", message.id)
                .put("create_user_id", senderId)
                .put("user_icon", message.userIcon)
                .put("create_time", message.createTime)
                .put("message_type", message.messageType)
                .put("content", message.content)
                .put("thumb_url", message.thumbUrl)
                .put("audio_time", message.audioTime);
        String topic = "/inquiry/" + inquiry.id;
        synchronized (this) {
            if (mqtt == null) {
                mqtt = new MqttClient(System.getProperty("mqtt.broker", "tcp://127.0.0.1:1883"), MqttClient.generateClientId(), new MemoryPersistence());
                mqtt.connect();
            }
            mqtt.publish(topic, new MqttMessage(payload.toString().getBytes(StandardCharsets.UTF_8)));
        }
    }

    // ---- the list and the chat ----

    JSONObject queryInquiry(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        String status = request.param.optString("question_status");
        List<JSONObject> rows = new ArrayList<>();
        synchronized (this) {
            List<Inquiry> mine = new ArrayList<>();
            for (Inquiry inquiry : inquiries) {
                int deal = inquiry.dealStatus == 3 ? 1 : inquiry.dealStatus;
                if (inquiry.doctorId.equals(doctor.doctorId) && (status.isEmpty() || String.valueOf(deal).equals(status))) {
                    mine.add(inquiry);
                }
            }
            mine.sort((a, b) -> Long.compare(b.updateTime, a.updateTime));
            for (Inquiry inquiry : mine) {
                rows.add(new JSONObject()
                        .put("id", inquiry.id)
                        .put("content", inquiry.content)
                        .put("deal_status", inquiry.dealStatus)
                        .put("inquiry_type", inquiry.inquiryType)
                        .put("user_icon", inquiry.userIcon)
                        .put("username", inquiry.username)
                        .put("update_time", inquiry.updateTime)
                        .put("user_id", inquiry.userId)
                        .put("user_last_ask_time", inquiry.userLastAskTime));
            }
        }
        return BackendServer.ok(BackendServer.page(rows, request.param));
    }

    /** The inquiry a request names (raw param or param.inquiry_id), if it is the doctor's. */
    Inquiry inquiryOf(BackendServer.Request request, Accounts.Doctor doctor) {
        Object raw = request.json.opt("param");
        String id = raw instanceof JSONObject ? ((JSONObject) raw).optString("inquiry_id") : String.valueOf(raw);
        Inquiry inquiry = byId(id);
        return inquiry != null && inquiry.doctorId.equals(doctor.doctorId) ? inquiry : null;
    }

    JSONObject queryInquiryFull(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Inquiry inquiry = inquiryOf(request, doctor);
        if (inquiry == null) {
            return BackendServer.fail("问诊不存在");
        }
        JSONArray images = new JSONArray();
        for (String[] image : inquiry.images) {
            images.put(new JSONObject().put("thumb_url", image[0]).put("image_url", image[1]));
        }
        return BackendServer.ok(new JSONObject()
                .put("id", inquiry.id)
                .put("inquiry_type", inquiry.inquiryType)
                .put("username", inquiry.username)
                .put("user_id", inquiry.userId)
                .put("show_finish_btn", inquiry.showFinishBtn && !inquiry.done)
                .put("user_icon", inquiry.userIcon)
                .put("content", inquiry.content)
                .put("create_time", inquiry.createTime)
                .put("imageList", images)
                .put("doctor_icon", doctor.icon)
                .put("user_inquiry_info", new JSONObject().put("age", inquiry.age).put("pregnancy_week", inquiry.pregnancyWeek)));
    }

    JSONObject callUser(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Inquiry inquiry = inquiryOf(request, doctor);
        if (inquiry == null) {
            return BackendServer.fail("问诊不存在");
        }
        if (inquiry.done) {
            return BackendServer.fail("问诊已结束");
        }
        synchronized (this) {
            inquiry.calls++;
        }
        return BackendServer.ok(null);
    }

    JSONObject readMessage(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Inquiry inquiry = inquiryOf(request, doctor);
        JSONArray ids = request.param.optJSONArray("message_id_list");
        if (inquiry == null || ids == null) {
            return BackendServer.fail("参数错误");
        }
        synchronized (this) {
            for (Message message : inquiry.messages) {
                for (int i = 0; i < ids.length(); i++) {
                    if (message.id == ids.optInt(i) && message.userType == 0) {
                        message.read = true;
                    }
                }
            }
        }
        return BackendServer.ok(null);
    }

    JSONObject sendMessage(BackendServer.Request request) throws Exception {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Inquiry inquiry = inquiryOf(request, doctor);
        if (inquiry == null) {
            return BackendServer.fail("问诊不存在");
        }
        if (inquiry.done) {
            return BackendServer.fail("问诊已结束");
        }
        JSONObject param = request.param;
        int type = param.optInt("message_type", -1);
        String content = param.optString("content");
        if (type < 0 || type > 3 || content.isEmpty()) {
            return BackendServer.fail("消息不能为空");
        }
        Message message;
        synchronized (this) {
            message = addMessage(inquiry, 1, type, content, System.currentTimeMillis());
            message.userIcon = doctor.icon;
            if (type == 1) {
                message.thumbUrl = content;
            } else if (type == 2) {
                message.audioUrl = param.optString("audio_mp3_url");
                message.audioTime = param.optLong("audio_time");
            }
            if (inquiry.dealStatus == 0 || inquiry.dealStatus == 2) {
                inquiry.dealStatus = 1;
            }
            inquiry.updateTime = message.createTime;
        }
        publish(inquiry, message, doctor.doctorId);
        return BackendServer.ok(new JSONObject().put("message_id", String.valueOf(message.id)));
    }

    JSONObject queryChatRecord(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Inquiry inquiry = inquiryOf(request, doctor);
        if (inquiry == null) {
            return BackendServer.fail("问诊不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        synchronized (this) {
            List<Message> sorted = new ArrayList<>(inquiry.messages);
            sorted.sort((a, b) -> Long.compare(a.createTime, b.createTime));
            if ("desc".equals(request.param.optString("order_by"))) {
                java.util.Collections.reverse(sorted);
            }
            for (Message message : sorted) {
                rows.add(new JSONObject()
                        .put("id", message.id)
                        .put("user_icon", message.userIcon)
                        .put("content", message.content)
                        .put("create_time", message.createTime)
                        .put("thumb_url", message.thumbUrl)
                        .put("message_type", message.messageType)
                        .put("user_type", message.userType)
                        .put("audio_time", message.audioTime)
                        .put("audio_mp3_url", message.audioUrl));
            }
        }
        return BackendServer.ok(BackendServer.page(rows, request.param));
    }

    JSONObject markDone(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Inquiry inquiry = inquiryOf(request, doctor);
        if (inquiry == null) {
            return BackendServer.fail("问诊不存在");
        }
        synchronized (this) {
            inquiry.done = true;
            inquiry.dealStatus = 3;
        }
        return BackendServer.ok(null);
    }

    JSONObject userInfo(BackendServer.Request request) throws JSONException {
        if (server.accounts.doctorOf(request) == null) {
            return Accounts.expired();
        }
        Patient patient = patients.get(request.json.optInt("param", -1));
        if (patient == null) {
            return BackendServer.fail("用户不存在");
        }
        return BackendServer.ok(new JSONObject()
                .put("age", patient.age)
                .put("user_phone", patient.phone)
                .put("pregnancy_check_hp", patient.checkHospital)
                .put("last_menstrual_date", patient.lastMenstrualDate)
                .put("child_count", patient.childCount)
                .put("expected_birth_date", patient.expectedBirthDate)
                .put("pregnancy_week", patient.pregnancyWeek)
                .put("has_yqbfz", patient.complication)
                .put("mthbz_complete", patient.complicationText));
    }

    // ---- templates ----

    JSONObject listTemplates(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        String title = request.param.optString("title");
        List<JSONObject> rows = new ArrayList<>();
        synchronized (this) {
            for (Template template : templates.getOrDefault(doctor.doctorId, new ArrayList<>())) {
                if (template.title.contains(title)) {
                    rows.add(new JSONObject().put("id", template.id).put("title", template.title).put("content", template.content));
                }
            }
        }
        return BackendServer.ok(BackendServer.page(rows, request.param));
    }

    JSONObject saveTemplate(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        JSONObject param = request.param;
        if (param.optString("title").isEmpty() || param.optString("content").isEmpty()) {
            return BackendServer.fail("标题和内容不能为空");
        }
        synchronized (this) {
            Template template = null;
            if (!param.optString("id").isEmpty()) {
                for (Template t : templates.getOrDefault(doctor.doctorId, new ArrayList<>())) {
                    if (String.valueOf(t.id).equals(param.optString("id"))) {
                        template = t;
                    }
                }
                if (template == null) {
                    return BackendServer.fail("模板不存在");
                }
                template.title = param.optString("title");
                template.content = param.optString("content");
            } else {
                template = addTemplate(doctor, param.optString("title"), param.optString("content"));
            }
            return BackendServer.ok(new JSONObject().put("id", template.id).put("title", template.title).put("content", template.content));
        }
    }

    // ---- settings ----

    JSONObject findSetting(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Setting setting = settingOf(doctor);
        JSONArray pkgs = new JSONArray();
        synchronized (this) {
            for (Package pkg : setting.packages) {
                pkgs.put(new JSONObject().put("id", pkg.id).put("title", pkg.title)
                        .put("current_price", pkg.currentPrice).put("original_price", pkg.originalPrice));
            }
        }
        return BackendServer.ok(new JSONObject()
                .put("online_switch", setting.onlineSwitch)
                .put("every_day_max_inquiry_count", setting.maxCount)
                .put("inquiry_start_time", setting.startTime)
                .put("inquiry_end_time", setting.endTime)
                .put("text_inquiry_switch", setting.textSwitch)
                .put("text_inquiry_price", setting.textPrice)
                .put("month_service_switch", setting.monthSwitch)
                .put("inquiryMonthPkg", pkgs));
    }

    JSONObject updateMaxCount(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        settingOf(doctor).maxCount = request.json.optInt("param", -1);
        return BackendServer.ok(null);
    }

    JSONObject switchOnline(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Setting setting = settingOf(doctor);
        synchronized (this) {
            setting.onlineSwitch = setting.onlineSwitch == 0 ? 1 : 0;
        }
        return BackendServer.ok(null);
    }

    JSONObject updateServiceTime(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Setting setting = settingOf(doctor);
        setting.startTime = request.param.optString("start_time");
        setting.endTime = request.param.optString("end_time");
        return BackendServer.ok(null);
    }

    JSONObject updateTextPrice(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Setting setting = settingOf(doctor);
        int on = request.param.optInt("text_inquiry_switch", -1);
        if (on == 0) {
            double price = request.param.optDouble("text_inquiry_price", -1);
            if (!(price > 0)) {
                return BackendServer.fail("请输入正确的价格");
            }
            setting.textPrice = (float) price;
        }
        setting.textSwitch = on;
        return BackendServer.ok(null);
    }

    JSONObject updateMonthInfo(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Setting setting = settingOf(doctor);
        JSONObject param = request.param;
        int on = param.optInt("month_service_switch", -1);
        synchronized (this) {
            JSONArray info = param.optJSONArray("pkg_info");
            if (on == 0 && info != null) {
                // Check every package first, so a bad entry changes nothing.
                for (int i = 0; i < info.length(); i++) {
                    JSONObject item = info.getJSONObject(i);
                    if (packageOf(setting, item.optInt("pkg_id")) == null) {
                        return BackendServer.fail("套餐不存在");
                    }
                    if (!(item.optDouble("price", -1) > 0)) {
                        return BackendServer.fail("请输入正确的价格");
                    }
                }
                for (int i = 0; i < info.length(); i++) {
                    JSONObject item = info.getJSONObject(i);
                    packageOf(setting, item.optInt("pkg_id")).currentPrice = (float) item.optDouble("price");
                }
            }
            setting.monthSwitch = on;
        }
        return BackendServer.ok(null);
    }

    static Package packageOf(Setting setting, int id) {
        for (Package pkg : setting.packages) {
            if (pkg.id == id) {
                return pkg;
            }
        }
        return null;
    }
}
