/*
 * Tests the withdraw screen as reached from the income screen. open() gives the doctor ID info and
 * 80 to withdraw, taps withdraw on the income screen, and builds the withdraw screen from the
 * intent it started, so the screen gets the real limit extras. One test withdraws everything and
 * checks the income screen reloads to 0. The other shows the server refusing an amount that is no
 * longer covered.
 */
package com.calrolio.zhitaixin.doctor.ui.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import backend.Income;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WithdrawTest extends AppTest {

    Income.Wallet wallet;
    IncomeActivity income;
    WithdrawActivity withdraw;
    Intent intent;

    /** A verified doctor with 80 to withdraw opens the withdraw screen from the income screen. */
    void open() throws Exception {
        backend.Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        wallet = server.income.walletOf(doctor);
        // With ID info set, the withdraw button goes straight to the withdraw screen instead of
        // the ID card dialog.
        wallet.idInfo = new JSONObject().put("name", "张医生");
        wallet.addIncome("图文问诊", 80, 1000, true);
        income = Robolectric.buildActivity(IncomeActivity.class).setup().get();
        IncomeTest.settle(income);
        income.findViewById(R.id.tvWithdraw).performClick();
        // Kept so that the income screen can later be handed this screen's result.
        intent = shadowOf(income).getNextStartedActivity();
        withdraw = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
    }

    void apply(String amount) {
        ((EditText) withdraw.findViewById(R.id.etPrice)).setText(amount);
        withdraw.findViewById(R.id.tvApplyWithdraw).performClick();
    }

    @Test
    public void withdrawAllIsAppliedAndTheIncomeScreenReloads() throws Exception {
        open();
        withdraw.findViewById(R.id.tvWithdrawAll).performClick();
        // Withdraw all fills in the whole 80, with one decimal.
        assertEquals("80.0", ((EditText) withdraw.findViewById(R.id.etPrice)).getText().toString());
        withdraw.findViewById(R.id.tvApplyWithdraw).performClick();
        waitUntil(() -> withdraw.getString(R.string.withdraw_apply_success).equals(toastText()));
        // After success, the tips show the limits and what is left: 80 - 80 = 0.
        assertEquals("单次提现金额10.0元至5000.0元，可提现￥0.0", IncomeTest.text(withdraw, R.id.tvWithdrawTips));
        // sum(1, null) totals the kind 1 records, here the 80 just applied for.
        assertEquals(80, wallet.sum(1, null), 0);

        withdraw.findViewById(R.id.tb_left).performClick();
        assertTrue(withdraw.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());
        // The result is passed back by hand. On RESULT_OK the income screen reloads, and settle
        // waits for that.
        shadowOf(income).receiveResult(intent, Activity.RESULT_OK, null);
        IncomeTest.settle(income);
        assertEquals("0.0", IncomeTest.text(income, R.id.tvCanWithdraw));
    }

    @Test
    public void amountsOutsideTheLimitsAreRefused() throws Exception {
        open();
        // The server has the last word: money withdrawn meanwhile elsewhere.
        wallet.addRecord(1, "提现", 50, 2000, true);
        apply("40");
        waitUntil(() -> "可提现金额不足".equals(toastText()));
        // Only the 50 seeded here is recorded; the refused 40 was not.
        assertEquals(50, wallet.sum(1, null), 0);
        withdraw.onBackPressed();
        // Leaving with back after no successful withdrawal gives RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(withdraw).getResultCode());
    }
}
