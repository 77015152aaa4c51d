// Part of the replacement backend server (see BackendServer): the blood-sugar special-disease
// service: the doctor's consult orders with their patients, the consult chat and its reply
// templates, the patients' blood-sugar readings and meals, today's recipe, and the server time.
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps orders, messages, templates, readings, meals and recipes in lists guarded by this object's
 * lock. Every route resolves the doctor and then, through ownOrder, the doctor's own order. Order
 * summaries count the patient's unread messages and show the newest message's content.
 * bloodRecords steps back one day start at a time, going half a day back and then to that day's
 * start so days of other lengths still land on midnight, and merges readings, levels and meals
 * into one record per day. recipe takes the latest recipe already begun and turns grams into
 * calorie shares at 4, 4 and 9.
 */
public class Blood {

    /** One consult order: a patient served by a doctor (and maybe a dietitian). */
    public static final class Order {
        public String id;
        public String doctorId;
        public String name;
        public String userIcon = "";
        public String userId;
        public String mobileNo = "";
        public String pregnantWeek = "";
        public String dietitianId = "";
        public boolean expired;
        public int newReply;
        public int replyStatus;
        public int orderStatus = 1;
        public int age;
        public int restDays;
        public String lastChatTimeText = "";
        /** The patient's profile, as queryUserInfo.do gives it. */
        public long birthday;
        public long lastMenstrualDate;
        public String week = "";
        public String weight = "";
        public String height = "";
        public int workInfo;
    }

    /** One chat message of an order; userType 0 is the patient's side, 1 the doctor's. */
    public static final class Message {
        public int id;
        public String orderId;
        public int userType;
        public String userIcon = "";
        public String content;
        public long createTime;
        public int messageType;
        public String thumbUrl = "";
        public long audioTime;
        public String audioMp3Url = "";
        public String dietitianId = "";
        public boolean read;
    }

    /** A doctor's reply template (subject type 0 = blood-sugar consults). */
    public static final class Template {
        public int id;
        public String doctorId;
        public int subjectType;
        public String title;
        public String content;
    }

    /** One blood-sugar reading; slot is one of SLOTS. */
    public static final class Reading {
        public int id;
        public String orderId;
        public long time;
        public String slot;
        public double value;
    }

    /** What the patient ate at one meal (breakfast, lunch or dinner). */
    public static final class Meal {
        public String orderId;
        public long time;
        public String meal;
        public String food;
    }

    /** An order's recipe, in force from the day of `from` on. */
    public static final class Recipe {
        public String orderId;
        public long from;
        public String description = "";
        /** breakfast, breakfast_add, lunch, lunch_add, dinner, dinner_add, full_day_oil, full_day_salt. */
        public final JSONObject meals = new JSONObject();
        /** Heat (Kcal) of the food categories 谷物类 肉蛋类 大豆类 奶类 蔬菜类 水果类 油脂类. */
        public double[] categoryHeat = new double[0];
        /** Grams of carbohydrate, protein and fat. */
        public double carbohydrate;
        public double protein;
        public double fat;
        /** breakfast_time ... dinner_add_time. */
        public final JSONObject mealTimes = new JSONObject();
    }

    /** The reading slots, in the records' key names. */
    public static final String[] SLOTS = {"empty", "breakfast", "before_lunch", "lunch", "before_dinner",
            "dinner", "before_sleep", "before_dawn"};

    public static final long DAY = 24L * 3600 * 1000;

    public final BackendServer server;
    public final List<Order> orders = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Template> templates = new ArrayList<>();
    public final List<Reading> readings = new ArrayList<>();
    public final List<Meal> meals = new ArrayList<>();
    public final List<Recipe> recipes = new ArrayList<>();
    /** The server's clock; 0 means the real time. */
    public long now;
    int nextId = 1;

    public Blood(BackendServer server) {
        this.server = server;
        server.route("/common/getServerTime.do", request -> BackendServer.ok(now()));
        server.route("/doctor/specialdisease/order/queryPage.do", this::orderPage);
        server.route("/specialdisease/order/detail.do", this::orderDetail);
        server.route("/specialdisease/order/queryUserInfo.do", this::userInfo);
        server.route("/doctor/specialdisease/order/queryUserBloodSugarRecord.do", this::bloodRecords);
        server.route("/doctor/specialdisease/order/queryUserRecipe.do", this::recipe);
        server.route("/specialdisease/chat/queryPage.do", this::chatPage);
        server.route("/specialdisease/chat/create.do", this::chatCreate);
        server.route("/specialdisease/chat/readMessage.do", this::chatRead);
        server.route("/specialdisease/chat/template/queryPage.do", this::templatePage);
        server.route("/specialdisease/chat/template/create.do", this::templateSave);
    }

    public long now() {
        return now != 0 ? now : System.currentTimeMillis();
    }

    // ---- seeding ----

    public synchronized Order addOrder(Accounts.Doctor doctor, String name) {
        Order order = new Order();
        order.id = String.valueOf(500 + orders.size());
        order.doctorId = doctor.doctorId;
        order.name = name;
        order.userId = String.valueOf(9000 + orders.size());
        orders.add(order);
        return order;
    }

    /** A message of the patient's side (userType 0) or of the doctor's (1). */
    public synchronized Message addMessage(Order order, int userType, int messageType, String content, long createTime) {
        Message message = new Message();
        message.id = nextId++;
        message.orderId = order.id;
        message.userType = userType;
        message.messageType = messageType;
        message.content = content;
        message.createTime = createTime;
        messages.add(message);
        return message;
    }

    public synchronized Template addTemplate(Accounts.Doctor doctor, String title, String content) {
        Template template = new Template();
        template.id = nextId++;
        template.doctorId = doctor.doctorId;
        template.title = title;
        template.content = content;
        templates.add(template);
        return template;
    }

    public synchronized Reading addReading(Order order, long time, String slot, double value) {
        Reading reading = new Reading();
        reading.id = nextId++;
        reading.orderId = order.id;
        reading.time = time;
        reading.slot = slot;
        reading.value = value;
        readings.add(reading);
        return reading;
    }

    public synchronized Meal addMeal(Order order, long time, String meal, String food) {
        Meal item = new Meal();
        item.orderId = order.id;
        item.time = time;
        item.meal = meal;
        item.food = food;
        meals.add(item);
        return item;
    }

    public synchronized Recipe addRecipe(Order order, long from) {
        Recipe recipe = new Recipe();
        recipe.orderId = order.id;
        recipe.from = from;
        recipes.add(recipe);
        return recipe;
    }

    public synchronized Order order(String id) {
        for (Order order : orders) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        return null;
    }

    public synchronized List<Message> messagesOf(String orderId) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.orderId.equals(orderId)) {
                list.add(message);
            }
        }
        list.sort((a, b) -> Long.compare(a.createTime, b.createTime));
        return list;
    }

    /** Low (1) below 3.3; high (2) above 5.3 before meals and at night, above 6.7 after meals. */
    public static int level(String slot, double value) {
        double top = slot.equals("breakfast") || slot.equals("lunch") || slot.equals("dinner") ? 6.7 : 5.3;
        return value < 3.3 ? 1 : value > top ? 2 : 0;
    }

    public static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // ---- helpers ----

    /** The order of that id if it is the doctor's, else null. */
    Order ownOrder(Accounts.Doctor doctor, String id) {
        Order order = order(id);
        return order != null && order.doctorId.equals(doctor.doctorId) ? order : null;
    }

    JSONObject orderJson(Order order) throws JSONException {
        List<Message> list = messagesOf(order.id);
        int newAsk = 0;
        for (Message message : list) {
            if (message.userType == 0 && !message.read) {
                newAsk++;
            }
        }
        String last = list.isEmpty() ? "" : list.get(list.size() - 1).content;
        return new JSONObject()
                .put("id", order.id)
                .put("name", order.name)
                .put("user_icon", order.userIcon)
                .put("user_id", order.userId)
                .put("last_chat_record", last)
                .put("last_chat_dataord", last)
                .put("last_chat_time_text", order.lastChatTimeText)
                .put("mobile_no", order.mobileNo)
                .put("pregnant_week", order.pregnantWeek)
                .put("dietitian_id", order.dietitianId)
                .put("expired", order.expired)
                .put("new_ask", newAsk)
                .put("new_reply", order.newReply)
                .put("reply_status", order.replyStatus)
                .put("order_status", order.orderStatus)
                .put("age", order.age)
                .put("restDays", order.restDays);
    }

    // ---- orders ----

    JSONObject orderPage(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        List<JSONObject> all = new ArrayList<>();
        synchronized (this) {
            for (Order order : orders) {
                if (order.doctorId.equals(doctor.doctorId)) {
                    all.add(orderJson(order));
                }
            }
        }
        return BackendServer.ok(BackendServer.page(all, request.param));
    }

    JSONObject orderDetail(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Order order = ownOrder(doctor, request.json.optString("param"));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        synchronized (this) {
            return BackendServer.ok(orderJson(order));
        }
    }

    JSONObject userInfo(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Order order = ownOrder(doctor, request.json.optString("param"));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        return BackendServer.ok(new JSONObject()
                .put("name", order.name)
                .put("birthday", order.birthday)
                .put("last_menstrual_date", order.lastMenstrualDate)
                .put("week", order.week)
                .put("weight", order.weight)
                .put("height", order.height)
                .put("work_info", order.workInfo));
    }

    // ---- blood sugar ----

    /** One record a day from end_time's day back to start_time's day, newest first. */
    JSONObject bloodRecords(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Order order = ownOrder(doctor, request.param.optString("subject_id"));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        long start = request.param.optLong("start_time", -1);
        long end = request.param.optLong("end_time", -1);
        JSONArray records = new JSONArray();
        synchronized (this) {
            for (long day = dayStart(end); day >= dayStart(start); day = dayStart(day - DAY / 2)) {
                JSONObject record = new JSONObject().put("record_time", day);
                for (Reading reading : readings) {
                    if (reading.orderId.equals(order.id) && dayStart(reading.time) == day
                            && reading.time >= start && reading.time <= end) {
                        record.put(reading.slot + "_value", reading.value)
                                .put(reading.slot + "_level", level(reading.slot, reading.value))
                                .put(reading.slot + "_id", reading.id);
                    }
                }
                for (Meal meal : meals) {
                    if (meal.orderId.equals(order.id) && dayStart(meal.time) == day) {
                        record.put(meal.meal + "_food", meal.food);
                    }
                }
                records.put(record);
            }
        }
        return BackendServer.ok(new JSONObject().put("records", records));
    }

    JSONObject recipe(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Order order = ownOrder(doctor, request.param.optString("order_id"));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        long time = request.param.optLong("recipe_time", now());
        Recipe recipe = null;
        synchronized (this) {
            for (Recipe r : recipes) {
                if (r.orderId.equals(order.id) && dayStart(r.from) <= time && (recipe == null || r.from > recipe.from)) {
                    recipe = r;
                }
            }
        }
        if (recipe == null) {
            return BackendServer.fail("暂无今日食谱");
        }
        JSONObject personal = new JSONObject()
                .put("user_icon", order.userIcon)
                .put("name", order.name)
                .put("week", order.week)
                .put("height", order.height)
                .put("weight", order.weight)
                .put("bmi", bmi(order));
        JSONObject meals = new JSONObject(recipe.meals.toString()).put("description", recipe.description);
        JSONArray statistics = new JSONArray();
        for (double heat : recipe.categoryHeat) {
            statistics.put(new JSONObject().put("heat_quantity", heat));
        }
        double carbHeat = recipe.carbohydrate * 4;
        double proteinHeat = recipe.protein * 4;
        double fatHeat = recipe.fat * 9;
        double total = carbHeat + proteinHeat + fatHeat;
        return BackendServer.ok(new JSONObject()
                .put("personalInfo", personal)
                .put("recipe", meals)
                .put("statisticsList", statistics)
                .put("carbohydrate_heat_percent", total == 0 ? 0 : carbHeat / total)
                .put("protein_percent", total == 0 ? 0 : proteinHeat / total)
                .put("fat_percent", total == 0 ? 0 : fatHeat / total)
                .put("carbohydrate_weight", recipe.carbohydrate)
                .put("protein_heat_weight", recipe.protein)
                .put("fat_weight", recipe.fat)
                .put("total_heat_quantity", total)
                .put("sd_config", recipe.mealTimes));
    }

    /** Weight (kg) over the square of height (m), one decimal; "" when either is unknown. */
    static String bmi(Order order) {
        try {
            double metres = Double.parseDouble(order.height) / 100;
            return String.format("%.1f", Double.parseDouble(order.weight) / (metres * metres));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    // ---- chat ----

    JSONObject chatPage(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Order order = ownOrder(doctor, request.param.optString("subject_id"));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        List<Message> list = messagesOf(order.id);
        List<JSONObject> all = new ArrayList<>();
        for (Message message : list) {
            all.add(new JSONObject()
                    .put("id", String.valueOf(message.id))
                    .put("user_icon", message.userIcon)
                    .put("content", message.content)
                    .put("create_time", message.createTime)
                    .put("thumb_url", message.thumbUrl)
                    .put("message_type", message.messageType)
                    .put("user_type", message.userType)
                    .put("audio_time", message.audioTime)
                    .put("audio_mp3_url", message.audioMp3Url));
        }
        if ("desc".equals(request.param.optString("order_by"))) {
            java.util.Collections.reverse(all);
        }
        return BackendServer.ok(BackendServer.page(all, request.param));
    }

    JSONObject chatCreate(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        JSONObject param = request.param;
        Order order = ownOrder(doctor, param.optString("subject_id"));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        if (order.expired) {
            return BackendServer.fail("服务已结束");
        }
        if (param.optString("content").trim().isEmpty()) {
            return BackendServer.fail("消息内容不能为空");
        }
        Message message;
        synchronized (this) {
            message = addMessage(order, 1, param.optInt("message_type"), param.optString("content"), now());
            message.userIcon = doctor.icon;
            message.dietitianId = param.optString("dietitian_id");
            message.audioMp3Url = param.optString("audio_mp3_url");
            message.audioTime = param.optLong("audio_time");
        }
        return BackendServer.ok(new JSONObject().put("message_id", String.valueOf(message.id)));
    }

    JSONObject chatRead(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Order order = ownOrder(doctor, request.param.optString("subject_id"));
        if (order == null) {
            return BackendServer.fail("订单不存在");
        }
        Object ids = request.param.opt("message_id_list");
        JSONArray list = ids instanceof JSONArray ? (JSONArray) ids : new JSONArray(String.valueOf(ids));
        synchronized (this) {
            for (int i = 0; i < list.length(); i++) {
                for (Message message : messages) {
                    if (message.id == list.getInt(i) && message.orderId.equals(order.id)) {
                        message.read = true;
                    }
                }
            }
        }
        return BackendServer.ok(null);
    }

    // ---- reply templates ----

    JSONObject templatePage(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        String title = request.param.optString("title");
        int subjectType = request.param.optInt("subject_type");
        List<JSONObject> all = new ArrayList<>();
        synchronized (this) {
            for (Template template : templates) {
                if (template.doctorId.equals(doctor.doctorId) && template.subjectType == subjectType
                        && template.title.contains(title)) {
                    all.add(new JSONObject().put("id", template.id).put("title", template.title)
                            .put("content", template.content));
                }
            }
        }
        return BackendServer.ok(BackendServer.page(all, request.param));
    }

    JSONObject templateSave(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        JSONObject param = request.param;
        String title = param.optString("title").trim();
        String content = param.optString("content").trim();
        if (title.isEmpty()) {
            return BackendServer.fail("请输入模板标题");
        }
        if (content.isEmpty()) {
            return BackendServer.fail("请输入模板内容");
        }
        synchronized (this) {
            Template template = null;
            if (param.has("id")) {
                for (Template t : templates) {
                    if (String.valueOf(t.id).equals(param.optString("id")) && t.doctorId.equals(doctor.doctorId)) {
                        template = t;
                    }
                }
                if (template == null) {
                    return BackendServer.fail("模板不存在");
                }
            } else {
                template = addTemplate(doctor, title, content);
            }
            template.title = title;
            template.content = content;
            template.subjectType = param.optInt("subject_type");
        }
        return BackendServer.ok(null);
    }
}
