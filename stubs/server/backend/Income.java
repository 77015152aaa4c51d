// Part of the replacement backend server (see BackendServer): doctors' income. Each doctor has a
// wallet: income records (refunds are negative, records not yet in effect are pending), withdraw
// records, the withdraw limits and switches, the ID card the OCR answers and the identity
// information submitted from it. Summaries are worked out from the records.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A wallet is created per doctor on first use and locked on its own monitor. The routes hold that
 * monitor while they read or change the wallet, and Wallet's synchronized methods take the same
 * lock. The cashable amount is income in effect less all withdrawals; the pending amount is income
 * not yet in effect. applyCash checks both switches, then the identity information, then the
 * single-request limits, then the balance with a 1e-6 tolerance, and only then records a
 * withdrawal already in effect. identityOcr logs every request, then answers only when the image
 * is an uploaded file and a card is set.
 */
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

    public static final class Wallet {
        public final List<Record> records = new ArrayList<>();
        public double minCash = 10;
        public double maxCash = 5000;
        /** 0 = withdrawals open, as the app reads both switches. */
        public int cashSwitch;
        public int doctorCashSwitch;
        public String cashTips = "每月可提现";
        public String cashSwitchOffTips = "提现功能暂未开放";
        /** The ID card the OCR answers for this doctor, as its reply data; null until a test sets it. */
        public JSONObject card;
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
        List<JSONObject> records = new ArrayList<>();
        for (Record record : walletOf(doctor).recordsOf(request.param.optInt("query_type", -1))) {
            records.add(new JSONObject()
                    .put("id", record.id)
                    .put("remark", record.remark)
                    .put("money", record.money)
                    .put("create_time", record.createTime)
                    .put("update_time", record.createTime)
                    .put("has_effect", record.hasEffect));
        }
        return BackendServer.ok(BackendServer.page(records, request.param));
    }

    /**
     * The OCR is an outside service that can't be had: it answers the card a test set for the
     * doctor (Wallet.card) for either side, and with none set, the OCR's refusal.
     */
    JSONObject identityOcr(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Wallet wallet = walletOf(doctor);
        String image = request.param.optString("image");
        synchronized (wallet) {
            wallet.ocrRequests.add(request.param);
        }
        String path = image.startsWith(server.address()) ? image.substring(server.address().length()) : "";
        if (!server.files.stored.containsKey(path)) {
            return BackendServer.fail("图片不存在");
        }
        if (wallet.card == null) {
            return BackendServer.fail("未识别到身份证");
        }
        return BackendServer.ok(wallet.card);
    }

    JSONObject createIdInfo(BackendServer.Request request) throws JSONException {
        Accounts.Doctor doctor = server.accounts.doctorOf(request);
        if (doctor == null) {
            return Accounts.expired();
        }
        Wallet wallet = walletOf(doctor);
        synchronized (wallet) {
            wallet.idInfo = request.param;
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
