/*
 * Tests the income screen: the wallet summary, the income and withdraw record tabs with paging,
 * and the server's message when withdrawals are closed. It also covers the path to withdrawing,
 * which first requires the ID card to be sent. Each test seeds the signed-in doctor's wallet on
 * the test server and opens the screen. settle then waits until the screen's requests are done and
 * the loading dialog is gone. The static helpers are reused by the withdraw test.
 */
package com.calrolio.zhitaixin.doctor.ui.income;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import java.util.ArrayList;
import java.util.List;

import app.dialog.DialogHelper;
import app.dialog.TwoButtonDialog;
import backend.Accounts;
import backend.Income;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class IncomeTest extends AppTest {

    Accounts.Doctor doctor;
    /**
     * The test server's wallet for the signed-in doctor. Tests add records to it before opening
     * the screen.
     */
    Income.Wallet wallet;

    void signInDoctor() throws Exception {
        doctor = addDoctor();
        signIn(doctor);
        wallet = server.income.walletOf(doctor);
    }

    /** Opens the screen as the account page does (no extras) and lets both requests answer. */
    IncomeActivity openIncome() {
        IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class).setup().get();
        settle(income);
        return income;
    }

    static void settle(IncomeActivity income) {
        // loadingCount at zero means every request the screen made has been answered. The dialog
        // check makes sure the loading dialog has also closed.
        waitUntil(() -> income.loadingCount == 0 && DialogHelper.loadingDialog == null);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The title and amount of each record row the list shows. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Reads only the laid-out children, so rows scrolled out of view are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tvTitle)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvPrice)).getText());
        }
        return rows;
    }

    @Test
    public void showsSummaryAndIncomeRecords() throws Exception {
        signInDoctor();
        wallet.addIncome("图文问诊", 100, 1000, true);
        wallet.addIncome("电话问诊", 50, 3000, false);
        wallet.addIncome("问诊退款", -20, 2000, true);

        IncomeActivity income = openIncome();
        assertEquals("张医生", text(income, R.id.tvUserName));
        // Total is 100 + 50 - 20 = 130. The withdrawable 80 comes from the two records passed true
        // (100 - 20), and the 50 passed false is the amount still waiting.
        assertEquals("￥130", text(income, R.id.tvTotalIncome));
        assertEquals("80.0", text(income, R.id.tvCanWithdraw));
        assertEquals("50.0", text(income, R.id.tvWaitCountIncome));
        assertEquals(View.VISIBLE, income.findViewById(R.id.tvWithdraw).getVisibility());
        // Rows are ordered by the third argument, newest first (3000, 2000, 1000), and amounts are
        // shown signed with one decimal.
        assertEquals(List.of("电话问诊 +50.0", "问诊退款 -20.0", "图文问诊 +100.0"), rows(income.recordList));
    }

    @Test
    public void withdrawTabShowsWithdrawRecords() throws Exception {
        signInDoctor();
        wallet.addIncome("图文问诊", 100, 1000, true);
        // A record of kind 1, which is the only row the withdraw tab shows.
        wallet.addRecord(1, "提现", 30, 2000, true);
        IncomeActivity income = openIncome();

        income.findViewById(R.id.rbWithdraw).performClick();
        settle(income);
        // Choosing the withdraw tab moves the record pager to position 1.
        assertEquals(1, income.recordPager.getCurrentItem());
        assertEquals(List.of("提现 +30.0"), rows(income.recordList));
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        signInDoctor();
        for (int i = 0; i < 12; i++) {
            // Times run from 1000 to 1011, and the first page holds the ten newest records.
            wallet.addIncome("问诊" + i, 10, 1000 + i, true);
        }
        IncomeActivity income = openIncome();
        assertEquals(10, income.recordAdapter.getItemCount());

        income.refreshLayout.autoLoadMore();
        waitUntil(() -> income.recordAdapter.getItemCount() == 12);
        // Newest first: the second page holds the two oldest records.
        List<String> rows = rows(income.recordList);
        // The last row on the second page is the record with time 1000.
        assertEquals("问诊0 +10.0", rows.get(rows.size() - 1));
    }

    @Test
    public void closedWithdrawalsShowTheServerTips() throws Exception {
        signInDoctor();
        // A switch value of 1 closes withdrawals. The screen then shows the server's tips text
        // instead of the withdraw button.
        wallet.doctorCashSwitch = 1;
        IncomeActivity income = openIncome();

        assertEquals("提现功能暂未开放", text(income, R.id.tvWithdrawLimit));
        assertEquals(View.GONE, income.findViewById(R.id.tvWithdraw).getVisibility());
    }

    @Test
    public void withdrawAsksForTheIdCardFirst() throws Exception {
        signInDoctor();
        wallet.addIncome("图文问诊", 100, 1000, true);
        IncomeActivity income = openIncome();

        income.findViewById(R.id.tvWithdraw).performClick();
        ((TwoButtonDialog) ShadowDialog.getLatestDialog()).positiveView.performClick();
        ShadowActivity.IntentForResult idCard = shadowOf(income).getNextStartedActivityForResult();
        assertEquals(SendIDCardActivity.class.getName(), idCard.intent.getComponent().getClassName());

        // Once the ID card is sent, the button opens the withdraw screen with the limits.
        shadowOf(income).receiveResult(idCard.intent, Activity.RESULT_OK, null);
        income.findViewById(R.id.tvWithdraw).performClick();
        ShadowActivity.IntentForResult withdraw = shadowOf(income).getNextStartedActivityForResult();
        assertEquals(WithdrawActivity.class.getName(), withdraw.intent.getComponent().getClassName());
        // The limits 10 and 5000 come from the server, and the withdrawable 100 comes from the
        // summary. A default of 0 makes a missing extra fail the check.
        assertEquals(10f, withdraw.intent.getFloatExtra("intent_withdraw_min", 0), 0);
        assertEquals(5000f, withdraw.intent.getFloatExtra("intent_withdraw_max", 0), 0);
        assertEquals(100f, withdraw.intent.getFloatExtra("intent_can_withdraw", 0), 0);
    }
}
