// Part of the replacement backend server (see BackendServer): accompany (陪诊) orders, the
// hospitals' booking schedules, remarks and the chat of each order.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Accompany {

    /** One accompany appointment (a visit of an order; an order may hold several visits). */
    public static final class Order {
        public int id;
        public String doctorId;
        public String orderId;
        public String orderNo;
        /** 0 waiting, 1 in service, 2 done. */
        public int status;
        public String title = "产检陪诊";
        public String imageUrl = "";
        public double currentPrice = 199;
        public double originalPrice = 299;
        public String patientName;
        /**
         * Every visit carries these fixed numbers unless helpAppoint copies in the ones the app
         * sent; addOrder never sets them.
         */
        public String patientMobile = "13900000000";
        public String patientIdCard = "110101199001010000";
        public long lastMenstrualDate;
        public int hospitalId = 1;
        public String hospitalName = "第一医院";
        public long treatDate;
        /** 0 morning, 1 afternoon. */
        public int treatTimeType;
        public String message = "";
        public long orderTime;
        public long updateTime;
        public int restAppointCount = 3;
        public final List<JSONObject> remarks = new ArrayList<>();
    }

    /** One chat message of an order. userType 0 = the patient, 1 = the doctor. */
    public static final class Message {
        public int id;
        public int orderId;
        public int userType;
        public int messageType;
        public String content;
        public long createTime;
        public boolean read;
    }

    public final BackendServer server;
    public final List<Order> orders = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    /** Bookings made on the patient's behalf (helpAppoint.do), as the app sent them. */
    public final List<JSONObject> bookings = new ArrayList<>();
    /** Per hospital: day "yyyy-MM-dd" -> status (0 morning, 1 afternoon, 2 both; absent = closed). */
    public final Map<Integer, Map<String, Integer>> schedules = new HashMap<>();
    int nextId = 1;

    public Accompany(BackendServer server) {
        this.server = server;
        server.route("/doctor/accompany/appoint/query.do", this::query);
        server.route("/doctor/accompany/appoint/queryAppointDetail.do", this::detail);
        server.route("/doctor/accompany/appoint/startService.do", this::startService);
        server.route("/doctor/accompany/appoint/finishService.do", this::finishService);
        server.route("/doctor/accompany/appoint/finishOrderMessage.do", this::finishOrderMessage);
        server.route("/doctor/accompany/appoint/finishOrder.do", this::finishOrder);
        server.route("/doctor/accompany/appoint/modifyTreatDate.do", this::modifyTreatDate);
        server.route("/doctor/accompany/appoint/helpAppoint.do", this::helpAppoint);
        server.route("/doctor/accompany/appoint/saveRemark.do", this::saveRemark);
        server.route("/wechat/queryScheduleInfo.do", this::schedule);
        server.route("/doctor/accompany/chat/queryChatRecord.do", this::chatRecords);
        server.route("/doctor/accompany/chat/sendMessage.do", this::sendMessage);
        server.route("/doctor/accompany/chat/readMessage.do", this::readMessage);
    }

    /** A waiting order of the doctor for the given day (morning), booked a day before. */
    public synchronized Order addOrder(Accounts.Doctor doctor, String patientName, long treatDate) {
        Order order = new Order();
        order.id = nextId++;
        order.doctorId = doctor.doctorId;
        order.orderId = "O" + order.id;
        order.orderNo = "NO2024" + (100000 + order.id);
        order.patientName = patientName;
        order.treatDate = treatDate;
        order.orderTime = treatDate - 86400000L;
        order.updateTime = order.orderTime;
        order.lastMenstrualDate = treatDate - 60 * 86400000L;
        orders.add(order);
        return order;
    }

    public synchronized Message addMessage(Order order, int userType, String content, long createTime) {
        Message message = new Message();
        message.id = nextId++;
        message.orderId = order.id;
        message.userType = userType;
        message.content = content;
        message.createTime = createTime;
        messages.add(message);
        return message;
    }

    /** Opens the hospital's day for booking: status 0 morning, 1 afternoon, 2 both. */
    public synchronized void setSchedule(int hospitalId, long day, int status) {
        schedules.computeIfAbsent(hospitalId, k -> new HashMap<>()).put(day(day), status);
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    synchronized Order byId(Accounts.Doctor doctor, int id) {
        for (Order order : orders) {
            if (order.id == id && order.doctorId.equals(doctor.doctorId)) {
                return order;
            }
        }
        return null;
    }

    /** Whether the hospital takes bookings on that day in that slot (0 morning, 1 afternoon). */
    synchronized boolean open(int hospitalId, long day, int slot) {
        Integer status = schedules.getOrDefault(hospitalId, new HashMap<>()).get(day(day));
        return status != null && (status == 2 || status == slot);
    }

    synchronized JSONObject query(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        JSONObject param = request.param;
        String status = param.optString("accompany_status");
        String treatDate = param.optString("treat_date");
        List<JSONObject> records = new ArrayList<>();
        for (Order order : orders) {
            if (!order.doctorId.equals(doctor.doctorId)
                    || !status.isEmpty() && order.status != Integer.parseInt(status)
                    || !treatDate.isEmpty() && !day(order.treatDate).equals(day(Long.parseLong(treatDate)))) {
                continue;
            }
            records.add(new JSONObject()
                    .put("id", order.id)
                    .put("patient_id_card", order.patientIdCard)
                    .put("update_time", order.updateTime)
                    .put("accompany_status", order.status)
                    .put("goods_title", order.title)
                    .put("hospital_name", order.hospitalName)
                    .put("hospital_id", order.hospitalId)
                    .put("last_menstrual_date", order.lastMenstrualDate)
                    .put("patient_name", order.patientName)
                    .put("patient_mobile", order.patientMobile)
                    .put("treat_date", order.treatDate)
                    .put("treat_time_type", order.treatTimeType)
                    .put("order_id", order.orderId)
                    .put("rest_appoint_count", order.restAppointCount));
        }
        return BackendServer.ok(BackendServer.page(records, param));
    }

    synchronized JSONObject detail(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Order order = byId(doctor, request.json.optInt("param"));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        JSONArray remarks = new JSONArray();
        for (JSONObject remark : order.remarks) {
            remarks.put(remark);
        }
        return BackendServer.ok(new JSONObject()
                .put("id", order.id)
                .put("image_url", order.imageUrl)
                .put("title", order.title)
                .put("current_price", order.currentPrice)
                .put("original_price", order.originalPrice)
                .put("patient_name", order.patientName)
                .put("patient_mobile", order.patientMobile)
                .put("patient_id_card", order.patientIdCard)
                .put("last_menstrual_date", order.lastMenstrualDate)
                .put("hospital_name", order.hospitalName)
                .put("hospital_id", order.hospitalId)
                .put("treat_date", order.treatDate)
                .put("treat_time_type", order.treatTimeType)
                .put("message", order.message)
                .put("order_no", order.orderNo)
                .put("order_time", order.orderTime)
                .put("accompany_status", order.status)
                .put("order_id", order.orderId)
                .put("remark_list", remarks));
    }

    /** Moves one visit from a status to the next. */
    synchronized JSONObject changeStatus(BackendServer.Request request, int from, String refusal) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Order order = byId(doctor, request.json.optInt("param"));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        if (order.status != from) {
            return BackendServer.fail(refusal);
        }
        order.status = from + 1;
        order.updateTime = System.currentTimeMillis();
        return BackendServer.ok(null);
    }

    JSONObject startService(BackendServer.Request request) throws JSONException {
        return changeStatus(request, 0, "该订单已开始服务");
    }

    JSONObject finishService(BackendServer.Request request) throws JSONException {
        return changeStatus(request, 1, "该订单未在服务中");
    }

    /** The visits of one order (order_id) of the doctor. */
    synchronized List<Order> ofOrder(Accounts.Doctor doctor, String orderId) {
        List<Order> found = new ArrayList<>();
        for (Order order : orders) {
            if (order.orderId.equals(orderId) && order.doctorId.equals(doctor.doctorId)) {
                found.add(order);
            }
        }
        return found;
    }

    synchronized JSONObject finishOrderMessage(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        List<Order> visits = ofOrder(doctor, request.json.optString("param"));
        if (visits.isEmpty()) {
            return BackendServer.fail("订单不存在");
        }
        int rest = visits.get(visits.size() - 1).restAppointCount;
        return BackendServer.ok(rest > 0 ? "该订单还剩" + rest + "次陪诊，确定结束订单吗？" : "确定结束订单吗？");
    }

    synchronized JSONObject finishOrder(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        List<Order> visits = ofOrder(doctor, request.json.optString("param"));
        if (visits.isEmpty()) {
            return BackendServer.fail("订单不存在");
        }
        for (Order order : visits) {
            order.status = 2;
            order.restAppointCount = 0;
            order.updateTime = System.currentTimeMillis();
        }
        return BackendServer.ok(null);
    }

    synchronized JSONObject modifyTreatDate(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        JSONObject param = request.param;
        Order order = byId(doctor, param.optInt("id"));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        if (order.status == 2) {
            return BackendServer.fail("该订单已完成");
        }
        long date = param.optLong("treat_date");
        int slot = param.optInt("treat_time_type");
        if (!open(order.hospitalId, date, slot)) {
            return BackendServer.fail("该时段不可预约");
        }
        order.treatDate = date;
        order.treatTimeType = slot;
        order.updateTime = System.currentTimeMillis();
        return BackendServer.ok(null);
    }

    /** Books the next visit of the order: a new waiting visit, one count less left. */
    synchronized JSONObject helpAppoint(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        JSONObject param = request.param;
        Order from = byId(doctor, param.optInt("id"));
        if (from == null) {
            return BackendServer.fail("订单不存在");
        }
        if (from.restAppointCount <= 0) {
            return BackendServer.fail("该订单已无剩余次数");
        }
        long date = param.optLong("treat_date");
        int slot = param.optInt("treat_time_type");
        if (!open(param.optInt("hospital_id"), date, slot)) {
            return BackendServer.fail("该时段不可预约");
        }
        bookings.add(param);
        Order visit = addOrder(doctor, param.optString("patient_name"), date);
        visit.orderId = from.orderId;
        visit.orderNo = from.orderNo;
        visit.title = from.title;
        visit.patientMobile = param.optString("patient_mobile");
        visit.patientIdCard = param.optString("patient_id_card");
        visit.lastMenstrualDate = param.optLong("last_menstrual_date");
        visit.hospitalId = param.optInt("hospital_id");
        visit.hospitalName = from.hospitalName;
        visit.treatTimeType = slot;
        visit.message = param.optString("message");
        visit.restAppointCount = from.restAppointCount - 1;
        for (Order order : ofOrder(doctor, from.orderId)) {
            order.restAppointCount = visit.restAppointCount;
        }
        return BackendServer.ok(null);
    }

    synchronized JSONObject saveRemark(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Order order = byId(doctor, request.param.optInt("id"));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        String remark = request.param.optString("remark").trim();
        if (remark.isEmpty()) {
            return BackendServer.fail("备注不能为空");
        }
        order.remarks.add(new JSONObject().put("remark", remark).put("last_remark_time", System.currentTimeMillis()));
        return BackendServer.ok(null);
    }

    /** Every day of the month in order, each with its month (1-12) and booking status (-1 closed). */
    synchronized JSONObject schedule(BackendServer.Request request) throws JSONException {
        if (server.accounts.doctorOf(request) == null) {
            return Accounts.expired();
        }
        String month = request.param.optString("month");
        Map<String, Integer> days = schedules.getOrDefault(request.param.optInt("hospital_id"), new HashMap<>());
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4)) - 1, 1);
        int m = calendar.get(Calendar.MONTH);
        JSONArray data = new JSONArray();
        while (calendar.get(Calendar.MONTH) == m) {
            Integer status = days.get(day(calendar.getTimeInMillis()));
            data.put(new JSONObject().put("month", m + 1).put("day", calendar.get(Calendar.DAY_OF_MONTH))
                    .put("status", status == null ? -1 : status));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return BackendServer.ok(data);
    }

    synchronized JSONObject chatRecords(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        JSONObject param = request.param;
        Order order = byId(doctor, param.optInt("subject_id"));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        List<Message> found = new ArrayList<>();
        for (Message message : messages) {
            if (message.orderId == order.id) {
                found.add(message);
            }
        }
        found.sort((a, b) -> "desc".equals(param.optString("order_by"))
                ? Long.compare(b.createTime, a.createTime) : Long.compare(a.createTime, b.createTime));
        List<JSONObject> records = new ArrayList<>();
        for (Message message : found) {
            records.add(new JSONObject()
                    .put("id", String.valueOf(message.id))
                    .put("user_icon", "")
                    .put("content", message.content)
                    .put("create_time", message.createTime)
                    .put("thumb_url", "")
                    .put("message_type", message.messageType)
                    .put("user_type", message.userType)
                    .put("audio_time", 0)
                    .put("audio_mp3_url", ""));
        }
        return BackendServer.ok(BackendServer.page(records, param));
    }

    synchronized JSONObject sendMessage(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Order order = byId(doctor, request.param.optInt("subject_id"));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        // Only content and message_type are kept from the request; any other field the app sends
        // is dropped.
        Message message = addMessage(order, 1, request.param.optString("content"), System.currentTimeMillis());
        message.messageType = request.param.optInt("message_type");
        message.read = true;
        return BackendServer.ok(new JSONObject().put("message_id", message.id));
    }

    /** param: the bare array of the message ids read. */
    synchronized JSONObject readMessage(BackendServer.Request request) throws JSONException {
        if (server.accounts.doctorOf(request) == null) {
            return Accounts.expired();
        }
        JSONArray ids = request.json.optJSONArray("param");
        for (int i = 0; i < ids.length(); i++) {
            for (Message message : messages) {
                if (message.id == ids.optInt(i)) {
                    message.read = true;
                }
            }
        }
        return BackendServer.ok(null);
    }
}
