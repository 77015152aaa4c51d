// Part of the replacement backend server (see BackendServer): doctors' income. Each doctor has a
// wallet: income records (refunds are negative, records not yet in effect are pending), withdraw
// records, the withdraw limits and switches, the ID card the OCR reads off the uploaded photos and
// the identity information submitted from them. Summaries are worked out from the records.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Income {

    public static final class Record {
        public String id;
        /** 0 income, 1 withdrawal. */
        public int type;
        public String remark;
        public double money;
        public long createTime;
        public boolean hasEffect;
    }

    /** What the OCR reads off the doctor's ID card photos ("" is the key the app reads). */
    public static final class Card {
        public String name = "张医生";
        public String nationality = "中国";
        public String birthday = "1980-01-01";
        public String addr = "北京市东城区1号";
        public String idNumber = "110101198001010011";
        public String issuingAuthority = "北京市公安局东城分局";
        public String effBeginDate = "2015-01-01";
        public String effEndDate = "2035-01-01";
    }

    public static final class Wallet {
        public final List<Record> records = new ArrayList<>();
        public double minCash = 10;
        public double maxCash = 5000;
        /** 0 = withdrawals open, as the app reads both switches. */
        public int cashSwitch;
        public int doctorCashSwitch;
        public String cashTips = "每月可提现";
        public String cashSwitchOffTips = "提现功能暂未开放";
        public Card card = new Card();
        /** The submitted identity information (the request's param), null until submitted. */
        public JSONObject idInfo;
        /** The OCR requests received: their image and type. */
        public final List<JSONObject> ocrRequests = new ArrayList<>();

        public synchronized Record addRecord(int type, String remark, double money, long createTime, boolean hasEffect) {
            Record record = new Record();
            record.id = String.valueOf(records.size() + 1);
            record.type = type;
            record.remark = remark;
            record.money = money;
            record.createTime = createTime;
            record.hasEffect = hasEffect;
            records.add(record);
            return record;
        }

        public Record addIncome(String remark, double money, long createTime, boolean hasEffect) {
            return addRecord(0, remark, money, createTime, hasEffect);
        }

        public synchronized double sum(int type, Boolean effect) {
            double sum = 0;
            for (Record record : records) {
                if (record.type == type && (effect == null || record.hasEffect == effect)) {
                    sum += record.money;
                }
            }
            return sum;
        }

        /** Income in effect less what was withdrawn. */
        public double canCash() {
            return sum(0, true) - sum(1, null);
        }

        /** The records of a type, newest first. */
        public synchronized List<Record> recordsOf(int type) {
            List<Record> list = new ArrayList<>();
            for (Record record : records) {
                if (record.type == type) {
                    list.add(record);
                }
            }
            list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            return list;
        }
    }

    public final BackendServer server;
    /** Wallets by doctor id. */
    public final Map<String, Wallet> wallets = new ConcurrentHashMap<>();

    public Income(BackendServer server) {
        this.server = server;
        server.route("/doctor/my/my.do", this::myInfo);
        server.route("/doctor/my/queryIncomeRecord.do", this::queryRecords);
        server.route("/ocr/identityOcr.do", this::identityOcr);
        server.route("/doctor/my/createDoctorIdInfo.do", this::createIdInfo);
        server.route("/doctor/my/applyCash.do", this::applyCash);
    }

    public Wallet walletOf(Accounts.Doctor doctor) {
        return wallets.computeIfAbsent(doctor.doctorId, id -> new Wallet());
    }

    static String money(double value) {
        return String.valueOf(Math.round(value * 100) / 100.0);
    }

    JSONObject myInfo(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Wallet wallet = walletOf(doctor);
        synchronized (wallet) {
            JSONObject data = new JSONObject()
                    .put("min_cash_money", wallet.minCash)
                    .put("max_cash_money", wallet.maxCash)
                    .put("can_cach_money", money(wallet.canCash()))
                    .put("need_complete_id_info", wallet.idInfo == null)
                    .put("cash_switch", wallet.cashSwitch)
                    .put("current_doctor_cash_switch", wallet.doctorCashSwitch)
                    .put("cash_switch_off_tips", wallet.cashSwitchOffTips)
                    .put("cash_tips", wallet.cashTips)
                    .put("total_income", wallet.sum(0, null))
                    .put("wait_calc_money", money(wallet.sum(0, false)));
            return BackendServer.ok(data);
        }
    }

    JSONObject queryRecords(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        int type = request.param.optInt("query_type", -1);
        int page = request.param.optInt("page", 1);
        int pageSize = request.param.optInt("pageSize", 10);
        if (type != 0 && type != 1) {
            return BackendServer.fail("记录类型错误");
        }
        if (page < 1 || pageSize < 1) {
            return BackendServer.fail("分页参数错误");
        }
        List<Record> list = walletOf(doctor).recordsOf(type);
        JSONArray records = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(list.size(), page * pageSize); i++) {
            Record record = list.get(i);
            records.put(new JSONObject()
                    .put("id", record.id)
                    .put("remark", record.remark)
                    .put("money", record.money)
                    .put("create_time", record.createTime)
                    .put("update_time", record.createTime)
                    .put("has_effect", record.hasEffect));
        }
        int pages = (list.size() + pageSize - 1) / pageSize;
        return BackendServer.ok(new JSONObject().put("records", records).put("pages", pages)
                .put("total", list.size()).put("current", page));
    }

    JSONObject identityOcr(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Wallet wallet = walletOf(doctor);
        String image = request.param.optString("image");
        String type = request.param.optString("type");
        synchronized (wallet) {
            wallet.ocrRequests.add(request.param);
        }
        String path = image.startsWith(server.address()) ? image.substring(server.address().length()) : "";
        if (!server.files.stored.containsKey(path)) {
            return BackendServer.fail("图片不存在");
        }
        Card card = wallet.card;
        if (card == null) {
            return BackendServer.fail("未识别到身份证");
        }
        if (type.equals("positive")) {
            return BackendServer.ok(new JSONObject()
                    .put("name", card.name)
                    .put("nationality", card.nationality)
                    .put("birthday", card.birthday)
                    .put("addr", card.addr)
                    .put("", card.idNumber));
        }
        if (type.equals("negative")) {
            return BackendServer.ok(new JSONObject()
                    .put("eff_begin_date", card.effBeginDate)
                    .put("eff_end_date", card.effEndDate)
                    .put("", card.issuingAuthority));
        }
        return BackendServer.fail("证件面错误");
    }

    JSONObject createIdInfo(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        JSONObject param = request.param;
        String[] required = {"name", "addr", "birthday", "nationality", "front_image_url", "back_image_url",
                "eff_begin_date", "eff_end_date"};
        for (String key : required) {
            if (param.optString(key).isEmpty()) {
                return BackendServer.fail("身份信息不完整");
            }
        }
        Wallet wallet = walletOf(doctor);
        synchronized (wallet) {
            wallet.idInfo = param;
        }
        return BackendServer.ok(null);
    }

    JSONObject applyCash(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Wallet wallet = walletOf(doctor);
        double amount;
        try {
            amount = Double.parseDouble(request.param.optString("cash_money"));
        } catch (NumberFormatException e) {
            return BackendServer.fail("提现金额错误");
        }
        synchronized (wallet) {
            if (wallet.cashSwitch != 0 || wallet.doctorCashSwitch != 0) {
                return BackendServer.fail(wallet.cashSwitchOffTips);
            }
            if (wallet.idInfo == null) {
                return BackendServer.fail("请先完善身份信息");
            }
            if (amount < wallet.minCash || amount > wallet.maxCash) {
                return BackendServer.fail("提现金额超出单次限额");
            }
            if (amount > wallet.canCash() + 1e-6) {
                return BackendServer.fail("可提现金额不足");
            }
            wallet.addRecord(1, "提现", amount, System.currentTimeMillis(), true);
        }
        return BackendServer.ok(null);
    }
}
