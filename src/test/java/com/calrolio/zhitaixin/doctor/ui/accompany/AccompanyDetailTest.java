/*
 * Exercises the accompany order detail screen against orders that each test places on the server
 * with a chosen status. open starts the screen for an id, and openLoaded also waits until the
 * detail has arrived. The tests cover showing the fields, starting and finishing service and the
 * whole order, changing the date through the schedule calendar, adding remarks, copying the order
 * number, dialling, and opening the chat. Tests change server-side order fields directly and then
 * check both what the screen shows and what the server now holds.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.CalendarView;

import java.util.Calendar;

import app.dialog.TwoButtonDialog;
import backend.Accompany;
import backend.Accounts;
import model.CalendarDate;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccompanyDetailTest extends AppTest {

    /**
     * Set by open and replaced on every call, so after the second open in a test it refers to the
     * new screen.
     */
    AccompanyDetailActivity detail;

    /** 10 March 2030 at 10:00, local time, plus days. */
    static long march(int day) {
        // The argument is the day of the month itself, so march(12) gives 12 March 2030 at 10:00
        // local time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2030, Calendar.MARCH, day, 10, 0, 0);
        return calendar.getTimeInMillis();
    }

    Accompany.Order order(int status) throws Exception {
        Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        Accompany.Order order = server.accompany.addOrder(doctor, "王芳", march(10));
        // Sets the status directly on the server's copy before the screen loads it.
        order.status = status;
        return order;
    }

    /** Opens the detail as a list row's "order detail" button does. */
    void open(int id) {
        Intent intent = new Intent();
        intent.putExtra("intent_accompany_id", id);
        detail = Robolectric.buildActivity(AccompanyDetailActivity.class, intent).setup().get();
    }

    void openLoaded(Accompany.Order order) {
        open(order.id);
        // detail stays null until the load reply has been bound, and also when the load is
        // refused.
        waitUntil(() -> detail.detail != null);
    }

    /** Taps day d of the calendar in the dialog on screen. */
    static void tapDay(Dialog dialog, int d) {
        CalendarView calendarView = dialog.findViewById(R.id.calenderView);
        int position = 0;
        // Skips empty cells, which only pad the month grid, and finds the first real cell for day
        // d. The day must be in the shown month, or the scan runs off the adapter.
        while (((CalendarDate) calendarView.dayAdapter.getItem(position)).day != d
                || ((CalendarDate) calendarView.dayAdapter.getItem(position)).empty) {
            position++;
        }
        // Taps through the laid-out row, so the calendar's own click handling runs.
        AccompanyTest.row(calendarView.recyclerView, position).performClick();
    }

    @Test
    public void showsTheOrderAndStartsItsService() throws Exception {
        Accompany.Order order = order(0);
        order.remarks.add(new JSONObject().put("remark", "已提醒空腹").put("last_remark_time", march(9)));
        openLoaded(order);

        assertEquals("王芳", detail.patientNameText.getText().toString());
        assertEquals("第一医院", detail.hospitalText.getText().toString());
        assertEquals("2030-03-10 上午", detail.dateText.getText().toString());
        // An order with no user message shows this placeholder text.
        assertEquals(detail.getString(R.string.user_message_null_tips), detail.messageText.getText().toString());
        assertEquals(order.orderNo, detail.orderNumText.getText().toString());
        assertEquals("已提醒空腹", AccompanyTest.text(AccompanyTest.row(detail.summaryList, 0), R.id.tvContent));
        assertEquals(View.VISIBLE, detail.startServiceText.getVisibility());
        assertEquals(View.GONE, detail.serviceCompleteText.getVisibility());

        detail.startServiceText.performClick();
        // Starting service asks for confirmation first; the change is sent only after confirm.
        AccompanyTest.confirm();
        waitUntil(() -> detail.serviceCompleteText.getVisibility() == View.VISIBLE);
        // The server's order moved from 0 to 1, and the screen swapped its buttons.
        assertEquals(1, order.status);
        assertEquals(View.GONE, detail.startServiceText.getVisibility());
    }

    @Test
    public void changesTheDateToAnOpenSlotOfTheSchedule() throws Exception {
        Accompany.Order order = order(0);
        server.accompany.setSchedule(order.hospitalId, march(10), 2);
        // Per the assertions below, schedule value 1 means afternoon only: morning is hidden,
        // afternoon is checked, and the saved treatTimeType is 1.
        server.accompany.setSchedule(order.hospitalId, march(12), 1);
        openLoaded(order);

        detail.dateText.performClick();
        waitUntil(() -> detail.dateDialog != null && detail.dateDialog.isShowing());
        Dialog dialog = detail.dateDialog;
        // The calendar opens on the month of the order's own date.
        assertEquals("2030-03", ((android.widget.TextView) dialog.findViewById(R.id.tvCurMonth)).getText().toString());
        tapDay(dialog, 12);
        // Day 12 takes afternoon bookings only.
        assertEquals(View.GONE, dialog.findViewById(R.id.rbMorning).getVisibility());
        assertEquals(R.id.rbAfternoon, ((android.widget.RadioGroup) dialog.findViewById(R.id.rgTimeType)).getCheckedRadioButtonId());

        dialog.findViewById(R.id.tvComplete).performClick();
        waitUntil(() -> !dialog.isShowing());
        assertEquals("2030-03-12 下午", detail.dateText.getText().toString());
        // The server now holds the new day, not just the label on screen.
        assertEquals("2030-03-12", DailyOrderTest.day(order.treatDate));
        assertEquals(1, order.treatTimeType);
    }

    @Test
    public void servingOrderFinishesServiceAndOrder() throws Exception {
        Accompany.Order order = order(1);
        order.restAppointCount = 2;
        openLoaded(order);
        assertEquals(View.VISIBLE, detail.orderCompleteText.getVisibility());

        detail.orderCompleteText.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonDialog);
        TwoButtonDialog prompt = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        // The remaining count of 2 from restAppointCount is shown in the prompt.
        assertEquals("该订单还剩2次陪诊，确定结束订单吗？", prompt.titleView.getText().toString());
        prompt.positiveView.performClick();
        waitUntil(() -> detail.bottomMenu.getVisibility() == View.GONE);
        assertEquals(2, order.status);
        // Ending the order sets status 2 and clears the remaining visits.
        assertEquals(0, order.restAppointCount);
    }

    @Test
    public void serviceCompleteHidesTheMenu() throws Exception {
        Accompany.Order order = order(1);
        openLoaded(order);

        detail.serviceCompleteText.performClick();
        // Completing service moves status 1 to 2, after which the bottom menu has nothing left to
        // offer.
        waitUntil(() -> detail.bottomMenu.getVisibility() == View.GONE);
        assertEquals(2, order.status);
    }

    @Test
    public void addsARemark() throws Exception {
        Accompany.Order order = order(0);
        openLoaded(order);
        // With no remarks, the summary section is hidden.
        assertEquals(View.GONE, detail.summaryLayout.getVisibility());

        detail.findViewById(R.id.tb_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etRemark)).setText("下次带上化验单");
        dialog.findViewById(R.id.tvConfirm).performClick();
        waitUntil(() -> !dialog.isShowing());
        assertEquals("下次带上化验单", order.remarks.get(0).getString("remark"));
        assertEquals(View.VISIBLE, detail.summaryLayout.getVisibility());
        assertEquals("下次带上化验单", AccompanyTest.text(AccompanyTest.row(detail.summaryList, 0), R.id.tvContent));
        // The success toast may come after the dialog closes, so it is waited for on its own.
        waitUntil(() -> detail.getString(R.string.save_success).equals(toastText()));

        // Starting the service binds the order again; the saved remark stays.
        detail.startServiceText.performClick();
        AccompanyTest.confirm();
        waitUntil(() -> detail.serviceCompleteText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.summaryLayout.getVisibility());
        // Exactly one item: binding the order again replaces the summary rather than adding the
        // remark twice.
        assertEquals(1, detail.summaryAdapter.getItemCount());
        assertEquals("下次带上化验单", AccompanyTest.text(AccompanyTest.row(detail.summaryList, 0), R.id.tvContent));
    }

    @Test
    public void copiesTheOrderNumberDialsThePatientAndOpensTheChat() throws Exception {
        Accompany.Order order = order(0);
        openLoaded(order);

        detail.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(order.orderNo, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Spanned phone = (Spanned) detail.contactText.getText();
        // The phone number is a clickable span inside contactText; its click starts ACTION_DIAL
        // with a tel: URI.
        phone.getSpans(0, phone.length(), ClickableSpan.class)[0].onClick(detail.contactText);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + order.patientMobile, dial.getDataString());

        detail.consultText.performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(AccompanyChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(order.id, chat.getIntExtra("intent_accompany_id", 0));
    }

    @Test
    public void refusalsKeepTheScreenAsItWas() throws Exception {
        // A closed slot: the order's own day is not in the schedule.
        Accompany.Order order = order(0);
        openLoaded(order);
        detail.dateText.performClick();
        waitUntil(() -> detail.dateDialog != null && detail.dateDialog.isShowing());
        // Confirms the order's own day, which has no schedule entry, so the server refuses. The
        // dialog stays open and the date is unchanged.
        detail.dateDialog.findViewById(R.id.tvComplete).performClick();
        waitUntil(() -> "该时段不可预约".equals(toastText()));
        assertTrue(detail.dateDialog.isShowing());
        assertEquals("2030-03-10 上午", detail.dateText.getText().toString());

        // An order that is not the doctor's: the message, and no detail.
        ShadowToast.reset();
        // No order has id 999 for this doctor.
        open(999);
        waitUntil(() -> "订单不存在".equals(toastText()));
        assertFalse(detail.detail != null);
    }
}
