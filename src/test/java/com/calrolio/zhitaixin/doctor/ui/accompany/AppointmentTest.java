/*
 * Exercises the accompany appointment form against the in-process test server. Each test seeds a
 * signed-in doctor and an order, opens the form with a model copied from that order, then drives
 * the date dialog and the commit button. The shared fields order and form are set by open and read
 * by pickNextMonth15 and the tests, so open must run first. Outcomes are checked on screen and
 * also in the server's recorded bookings, orders and request count.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.CalendarView;

import java.util.Calendar;

import backend.Accompany;
import backend.Accounts;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AppointmentTest extends AppTest {

    /**
     * The server's own record of the order; tests set its remaining-visit count before opening and
     * read it back after booking to see what the server changed.
     */
    Accompany.Order order;
    AppointmentActivity form;

    /** Opens the form as a row's "help reservation" button does, with the row's model. */
    void open(int restCount) throws Exception {
        Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        order = server.accompany.addOrder(doctor, "王芳", System.currentTimeMillis());
        // Set on the server's record, not on the model, so the limit takes effect only through the
        // server's reply; refusalsStayOnTheForm relies on this with zero.
        order.restAppointCount = restCount;
        // Copies the identity, patient and hospital fields the form displays and submits; the
        // patient-name and hospital-name assertions read them back.
        AccompanyDetailInfo model = new AccompanyDetailInfo();
        model.id = order.id;
        model.orderId = order.orderId;
        model.patientName = order.patientName;
        model.patientMobile = order.patientMobile;
        model.patientIdCard = order.patientIdCard;
        model.lastMenstrualDate = order.lastMenstrualDate;
        model.hospitalId = order.hospitalId;
        model.hospitalName = order.hospitalName;
        Intent intent = new Intent();
        intent.putExtra("intent_accompany_model", model);
        form = Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
    }

    /** Day 15 of next month at the current time of day. */
    static Calendar nextMonth15() {
        // Setting day 15 before adding the month keeps the day valid in every month; called on the
        // 31st it gives the 15th of the next month at the current clock time. Each call builds a
        // fresh instance, so repeated calls differ only by elapsed milliseconds, which the
        // day-level comparisons ignore.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 15);
        calendar.add(Calendar.MONTH, 1);
        return calendar;
    }

    /** Picks day 15 of next month (afternoon only) in the schedule calendar and confirms it. */
    void pickNextMonth15() {
        // Opens just that day on the server for the order's hospital; the last argument is the
        // schedule value under which the form hides the morning choice, as the booking test
        // asserts.
        server.accompany.setSchedule(order.hospitalId, nextMonth15().getTimeInMillis(), 1);
        form.accompanyDateView.performClick();
        // The dialog field is null until the click creates it, so the wait checks both existence
        // and visibility.
        waitUntil(() -> form.calendarDialog != null && form.calendarDialog.isShowing());
        Dialog dialog = form.calendarDialog;
        CalendarView calendarView = dialog.findViewById(R.id.calenderView);
        dialog.findViewById(R.id.ivNextMonth).performClick();
        // viewMonth is one-based while Calendar.MONTH is zero-based, hence the +1; waiting here
        // keeps the tap from landing in the current month's grid.
        waitUntil(() -> calendarView.viewMonth == nextMonth15().get(Calendar.MONTH) + 1);
        AccompanyDetailTest.tapDay(dialog, 15);
        // The grid binds the tapped day (the model the confirm reads) on its next layout.
        AccompanyTest.row(calendarView.recyclerView, 0);
        dialog.findViewById(R.id.tvComplete).performClick();
    }

    @Test
    public void booksTheNextVisitOnAnOpenDay() throws Exception {
        open(2);
        assertEquals("王芳", form.patientNameInput.getText().toString());
        assertEquals("第一医院", form.hospitalNameView.getText().toString());

        pickNextMonth15();
        // day() formats in the default time zone, the same one nextMonth15 uses, so the label
        // matches the picked day.
        assertEquals(DailyOrderTest.day(nextMonth15().getTimeInMillis()), form.accompanyDateView.getText().toString());
        assertEquals(View.GONE, form.morningRadio.getVisibility());
        // With only the afternoon open the form preselects it, and the booking below carries
        // treat_time_type "1" for that choice.
        assertEquals(R.id.rbAfternoon, form.timeTypeGroup.getCheckedRadioButtonId());

        form.messageInput.setText("空腹");
        form.commitButton.performClick();
        // Commit is asynchronous; the form finishes only after the server accepts, and then
        // reports RESULT_OK.
        waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JSONObject booking = server.accompany.bookings.get(0);
        assertEquals("1", booking.getString("treat_time_type"));
        assertEquals("空腹", booking.getString("message"));
        // Started at 2, one booking leaves 1 on the server's record, and the booking also adds a
        // second order on the server.
        assertEquals(1, order.restAppointCount);
        assertEquals(2, server.accompany.orders.size());
    }

    @Test
    public void picksTheLastPeriodDate() throws Exception {
        open(2);
        form.lastMenstruationView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ivLastMonth).performClick();
        AccompanyDetailTest.tapDay(dialog, 3);
        // Expected date: day 3 of the month before the order's stored last-period date, e.g. a
        // stored date in May gives 3 April; setting day 1 first keeps the month step independent
        // of the stored day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(order.lastMenstrualDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 3);
        assertEquals(DailyOrderTest.day(calendar.getTimeInMillis()), form.lastMenstruationView.getText().toString());
        // Both the label and the model the form submits must change; checking only the label would
        // pass for a picker that updates the view alone.
        assertEquals(DailyOrderTest.day(calendar.getTimeInMillis()), DailyOrderTest.day(form.accompanyModel.lastMenstrualDate));
    }

    @Test
    public void refusalsStayOnTheForm() throws Exception {
        // Zero remaining visits on the server's record, so the booking attempt below is refused.
        open(0);
        // Counted from here, so only the requests made by picking and committing are measured;
        // exactly three are expected, and an added or repeated call fails the final check.
        int sent = server.received.size();

        // No visits left: the server refuses.
        pickNextMonth15();
        form.commitButton.performClick();
        waitUntil(() -> "该订单已无剩余次数".equals(toastText()));
        // A refusal leaves the form open for changes and writes no booking.
        assertFalse(form.isFinishing());
        assertTrue(server.accompany.bookings.isEmpty());
        assertEquals(sent + 3, server.received.size());
    }
}
