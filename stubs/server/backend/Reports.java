// Part of the replacement backend server (see BackendServer): fetal-heart monitoring reports
// waiting for a doctor's interpretation, their detail and score items, the doctors' replies and
// the doctors' reply templates.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reports {

    public static final class Report {
        public String reportId;
        public String interpretId;
        public String hospitalId = "1";
        /** The doctor the report is assigned to. */
        public String doctorId;
        public String reportCode;
        public String momName;
        public String momMobile = "";
        public String emergentContact = "";
        public String pastMedicalHistory = "";
        public String selfReport = "";
        public int pregnantDay;
        public int childbirthCount;
        public int fetalCount = 1;
        public List<String> highDangers = new ArrayList<>();
        public long startTime;
        public long endTime;
        public long duration;
        public long applyTime;
        /** 0 normal, 1 suspicious, 2 abnormal, 3 unable to interpret. */
        public int hpAutoScoreResult;
        public int hpAutoScoreScore = -1;
        /** 1 ACOG, 2 NST, 3 Fischer, 4 Krebs 10, 5 Krebs 12; -1 none. */
        public int hpAutoScoreType = -1;
        /** The scale of the doctor's own score, and whether the doctor may enter one. */
        public int hpInterpretScoreType;
        public boolean scoreInput;
        /** 0 waiting, 1 interpreted. */
        public int interpretStatus;
        public int interpretResultType = -1;
        public String interpretResultContent = "";
        public int score = -1;
        public int scoreType = -1;
        public String interpretDoctorId;
        public long interpretTime;
        public JSONObject scoreStatistics;
        /** Samples: {timestamp ms from the start, fhr, toco}. */
        public List<long[]> samples = new ArrayList<>();
        public List<Long> manualMarks = new ArrayList<>();
        /** TOCO resets: {timestamp, value}. */
        public List<long[]> resets = new ArrayList<>();
        public String voiceUrl = "";
        /** The score items of the auto score, by route name (queryNstItem, queryAcogItem, ...). */
        public Map<String, Object> scoreItems = new LinkedHashMap<>();
        /** The mother's record (queryUserInfoDetail). */
        public int age;
        public int countAbnormal;
        public int countDoubt;
        public int pregnantCount;
        public long expectedDate;
        public String userAddress = "";
    }

    public static final class Template {
        public String templateId;
        public String doctorId;
        public String title;
        public String content;
        /** 0 normal, 1 suspect, 2 exception, 3 uninterpretable. */
        public int interpretType;
        public boolean isDefault;
    }

    public final BackendServer server;
    public final List<Report> reports = new ArrayList<>();
    public final List<Template> templates = new ArrayList<>();
    int nextTemplate = 1;

    public Reports(BackendServer server) {
        this.server = server;
        String base = "/doctor/app/fhm/interpret/";
        server.route(base + "doctorQueryInterpretPage.do", this::page);
        server.route(base + "doctorInterpretAlreadyDealCount.do", this::dealCount);
        server.route(base + "queryCurrentHpDoctorList.do", this::doctorList);
        server.route(base + "doctorReplyInterpret.do", this::reply);
        server.route(base + "doctorQueryInterpretDetail.do", this::detail);
        server.route(base + "queryUserInfoDetail.do", this::userInfo);
        for (String name : new String[]{"queryAcogItem", "queryNstItem", "queryFischerItem", "queryKrebs10Item", "queryKrebs12Item"}) {
            server.route(base + name + ".do", request -> scoreItems(name, request));
        }
        server.route(base + "queryTemplateList.do", this::templateList);
        server.route(base + "saveOrUpdateTemplate.do", this::saveTemplate);
        server.route(base + "deleteTemplate.do", this::deleteTemplate);
    }

    /** A report waiting for interpretation, assigned to the doctor, recorded for ten minutes. */
    public synchronized Report addReport(String momName, int hpAutoScoreResult, Accounts.Doctor doctor) {
        Report report = new Report();
        int n = reports.size() + 1;
        report.reportId = "R" + n;
        report.interpretId = "I" + n;
        report.reportCode = "FM" + (10000 + n);
        report.doctorId = doctor.doctorId;
        report.hospitalId = doctor.hospitalId;
        report.momName = momName;
        report.hpAutoScoreResult = hpAutoScoreResult;
        report.pregnantDay = 250;
        report.startTime = 1700000000000L + n * 3600000L;
        report.duration = 600000;
        report.endTime = report.startTime + report.duration;
        report.applyTime = report.endTime + 60000;
        reports.add(report);
        return report;
    }

    public synchronized Template addTemplate(Accounts.Doctor doctor, int interpretType, String title, String content, boolean isDefault) {
        Template template = new Template();
        template.templateId = "T" + nextTemplate++;
        template.doctorId = doctor.doctorId;
        template.interpretType = interpretType;
        template.title = title;
        template.content = content;
        if (isDefault) {
            clearDefault(doctor.doctorId, interpretType);
        }
        template.isDefault = isDefault;
        templates.add(template);
        return template;
    }

    public synchronized Report report(String reportId) {
        for (Report report : reports) {
            if (report.reportId.equals(reportId)) {
                return report;
            }
        }
        return null;
    }

    public synchronized Template template(String templateId) {
        for (Template template : templates) {
            if (template.templateId.equals(templateId)) {
                return template;
            }
        }
        return null;
    }

    /** The raw id a request carries as its whole "param". */
    static String rawParam(BackendServer.Request request) {
        Object param = request.json.opt("param");
        return param == null || param instanceof JSONObject ? "" : String.valueOf(param);
    }

    /** Doctors with interpret permission see the whole hospital; the others only their own. */
    boolean visible(Accounts.Doctor doctor, Report report) {
        if (doctor.interpretDataPermission == 1) {
            return report.hospitalId.equals(doctor.hospitalId);
        }
        return report.doctorId.equals(doctor.doctorId);
    }

    synchronized JSONObject page(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        JSONObject param = request.param;
        List<JSONObject> items = new ArrayList<>();
        for (Report report : reports) {
            if (!visible(doctor, report)
                    || param.has("hp_auto_score_result") && param.optInt("hp_auto_score_result") != report.hpAutoScoreResult
                    || param.has("interpret_status") && param.optInt("interpret_status") != report.interpretStatus
                    || param.has("doctor_id") && !param.optString("doctor_id").equals(report.doctorId)
                    || param.has("mom_name") && !report.momName.contains(param.optString("mom_name"))) {
                continue;
            }
            items.add(new JSONObject()
                    .put("report_id", report.reportId)
                    .put("interpret_id", report.interpretId)
                    .put("start_time", report.startTime)
                    .put("end_time", report.endTime)
                    .put("duration", report.duration)
                    .put("apply_time", report.applyTime)
                    .put("hp_auto_score_result", report.hpAutoScoreResult)
                    .put("mom_name", report.momName)
                    .put("pregnant_day", report.pregnantDay)
                    .put("interpret_status", report.interpretStatus));
        }
        return BackendServer.ok(BackendServer.page(items, param));
    }

    synchronized JSONObject dealCount(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        int count = 0;
        for (Report report : reports) {
            if (report.interpretStatus == 1 && doctor.doctorId.equals(report.interpretDoctorId)) {
                count++;
            }
        }
        return BackendServer.ok(count);
    }

    JSONObject doctorList(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        JSONArray data = new JSONArray();
        synchronized (server.accounts) {
            for (Accounts.Doctor other : server.accounts.doctors) {
                if (other.hospitalId.equals(doctor.hospitalId)) {
                    data.put(new JSONObject()
                            .put("doctor_id", Integer.parseInt(other.doctorId))
                            .put("user_name", other.name)
                            .put("user_icon", other.icon));
                }
            }
        }
        return BackendServer.ok(data);
    }

    synchronized JSONObject reply(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        JSONObject param = request.param;
        Report report = null;
        for (Report each : reports) {
            if (each.interpretId.equals(param.optString("interpret_id")) && visible(doctor, each)) {
                report = each;
            }
        }
        if (report == null) {
            return BackendServer.fail("报告不存在");
        }
        if (report.interpretStatus == 1) {
            return BackendServer.fail("该报告已解读");
        }
        int type = param.optInt("interpret_result_type", -1);
        String interpreter = param.optString("interpret_doctor_id", doctor.doctorId);
        if (param.has("score")) {
            try {
                report.score = Integer.parseInt(param.optString("score"));
            } catch (NumberFormatException e) {
                return BackendServer.fail("评分格式不正确");
            }
            report.scoreType = report.hpInterpretScoreType;
        }
        report.interpretStatus = 1;
        report.interpretResultType = type;
        report.interpretResultContent = param.optString("interpret_result_content");
        report.interpretDoctorId = interpreter;
        report.interpretTime = System.currentTimeMillis();
        return BackendServer.ok(null);
    }

    synchronized JSONObject detail(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Report report = report(rawParam(request));
        if (report == null || !visible(doctor, report)) {
            return BackendServer.fail("报告不存在");
        }
        JSONObject data = new JSONObject()
                .put("hospital_id", report.hospitalId)
                .put("service_id", "S" + report.reportId)
                .put("report_code", report.reportCode)
                .put("self_report", report.selfReport)
                .put("apply_time", report.applyTime)
                .put("interpret_time", report.interpretTime)
                .put("duration", report.duration)
                .put("hp_auto_score_result", report.hpAutoScoreResult)
                .put("hp_auto_score_score", report.hpAutoScoreScore)
                .put("hp_auto_score_type", report.hpAutoScoreType)
                .put("interpret_status", report.interpretStatus)
                .put("effective_status", 1)
                .put("interpret_result_type", report.interpretResultType)
                .put("interpret_result_content", report.interpretResultContent)
                .put("score", report.score)
                .put("score_type", report.scoreType)
                .put("hp_interpret_score_type", report.hpInterpretScoreType)
                .put("fetal_monitor_score_input", report.scoreInput ? 1 : 0)
                .put("mom_name", report.momName)
                .put("mom_mobile", report.momMobile)
                .put("emergent_contact", report.emergentContact)
                .put("past_medical_history", report.pastMedicalHistory)
                .put("childbirth_count", report.childbirthCount)
                .put("fetal_count", report.fetalCount)
                .put("interpret_doctor_id", report.interpretDoctorId == null ? 0 : Integer.parseInt(report.interpretDoctorId))
                .put("high_danger_list", new JSONArray(report.highDangers));
        if (report.scoreStatistics != null) {
            data.put("scoreStatistics", report.scoreStatistics);
        }
        JSONArray samples = new JSONArray();
        for (long[] sample : report.samples) {
            samples.put(new JSONObject().put("timestamp", sample[0]).put("fhr1", sample[1]).put("toco", sample[2]).put("fhrsign", 0));
        }
        JSONArray manual = new JSONArray();
        for (long mark : report.manualMarks) {
            manual.put(new JSONObject().put("timestamp", mark));
        }
        JSONArray resets = new JSONArray();
        for (long[] reset : report.resets) {
            resets.put(new JSONObject().put("timestamp", reset[0]).put("value", reset[1]));
        }
        // A list with nothing in it is left out of the reply.
        data.put("reportData", new JSONObject()
                .put("monitor_report_list", samples.length() == 0 ? null : samples)
                .put("monitor_manual_list", manual.length() == 0 ? null : manual)
                .put("monitor_reset_list", resets.length() == 0 ? null : resets)
                .put("voice_url", report.voiceUrl));
        return BackendServer.ok(data);
    }

    synchronized JSONObject userInfo(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Report report = report(request.param.optString("report_id"));
        if (report == null || !visible(doctor, report)) {
            return BackendServer.fail("报告不存在");
        }
        return BackendServer.ok(new JSONObject()
                .put("age", report.age)
                .put("count_abnormal", report.countAbnormal)
                .put("count_doubt", report.countDoubt)
                .put("expected_date", report.expectedDate)
                .put("pregnant_count", report.pregnantCount)
                .put("user_address", report.userAddress));
    }

    synchronized JSONObject scoreItems(String name, BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Report report = report(rawParam(request));
        if (report == null || !visible(doctor, report)) {
            return BackendServer.fail("报告不存在");
        }
        Object items = report.scoreItems.get(name);
        if (items == null) {
            return BackendServer.fail("暂无评分数据");
        }
        return BackendServer.ok(items);
    }

    void clearDefault(String doctorId, int interpretType) {
        for (Template template : templates) {
            if (template.doctorId.equals(doctorId) && template.interpretType == interpretType) {
                template.isDefault = false;
            }
        }
    }

    synchronized JSONObject templateList(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        int type = request.param.optInt("interpret_type", -1);
        List<JSONObject> items = new ArrayList<>();
        for (Template template : templates) {
            if (template.doctorId.equals(doctor.doctorId) && template.interpretType == type) {
                items.add(new JSONObject()
                        .put("template_id", template.templateId)
                        .put("title", template.title)
                        .put("content", template.content)
                        .put("interpret_type", template.interpretType)
                        .put("is_default", template.isDefault ? 0 : 1));
            }
        }
        return BackendServer.ok(BackendServer.page(items, request.param));
    }

    synchronized JSONObject saveTemplate(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        JSONObject param = request.param;
        String title = param.optString("title");
        String content = param.optString("content");
        int type = param.optInt("interpret_type", -1);
        if (title.isEmpty() || content.isEmpty()) {
            return BackendServer.fail("模板名称和内容不能为空");
        }
        boolean isDefault = param.optInt("is_default", 1) == 0;
        String id = param.optString("template_id");
        if (id.isEmpty() || id.equals("null")) {
            addTemplate(doctor, type, title, content, isDefault);
            return BackendServer.ok(null);
        }
        Template template = template(id);
        if (template == null || !template.doctorId.equals(doctor.doctorId)) {
            return BackendServer.fail("模板不存在");
        }
        if (isDefault) {
            clearDefault(doctor.doctorId, type);
        }
        template.title = title;
        template.content = content;
        template.interpretType = type;
        template.isDefault = isDefault;
        return BackendServer.ok(null);
    }

    synchronized JSONObject deleteTemplate(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Template template = template(rawParam(request));
        if (template == null || !template.doctorId.equals(doctor.doctorId)) {
            return BackendServer.fail("模板不存在");
        }
        templates.remove(template);
        return BackendServer.ok(null);
    }
}
