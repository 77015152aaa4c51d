/*
 * Tests the one-day order list screen against the test server. Each test seeds orders for a
 * signed-in doctor, opens the screen with start, then steps days with the arrow buttons, picks a
 * day in the calendar dialog, loads further pages or starts a service. Because every load is
 * asynchronous, progress is measured by the number of requests the server has received together
 * with the screen's page field and adapter size. doctor must run before orders are added, and
 * start comes after them so the first load sees them.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import backend.Accompany;
import backend.Accounts;
import model.CalendarDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DailyOrderTest extends AppTest {

    static final long DAY = AccompanyTest.DAY;

    Accounts.Doctor doctor;
    /**
     * The screen under test, set by start and read by every assertion.
     */
    DailyOrderActivity daily;

    /** A signed-in doctor. */
    void doctor() throws Exception {
        doctor = addDoctor();
        signIn(doctor);
    }

    /** Opens the screen as the list's title-bar button does (no extras); waits for both loads. */
    void start() {
        daily = Robolectric.buildActivity(DailyOrderActivity.class).setup().get();
        // Two requests are expected on opening; waitForReplies then lets their replies be applied
        // before any assertion reads the list.
        waitUntil(() -> server.received.size() == 2);
        waitForReplies();
    }

    /**
     * Formats in the default time zone, matching the date label the screen shows; the other
     * accompany tests use it too.
     */
    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    String firstName() {
        // Lays out the list and reads the patient-name text of its first row, which the screen
        // prefixes with the accompany_user_name_ string.
        return AccompanyTest.text(AccompanyTest.row(daily.orderList, 0), R.id.tvUserName);
    }

    @Test
    public void showsTodaysOrdersAndStepsByDay() throws Exception {
        doctor();
        long now = System.currentTimeMillis();
        server.accompany.addOrder(doctor, "今天", now);
        // Exactly one day apart, so each order lands on a different day and today's list holds
        // only one row.
        server.accompany.addOrder(doctor, "明天", now + DAY);
        start();

        assertEquals(day(now), daily.datePickerView.getText().toString());
        assertEquals(1, daily.orderAdapter.getItemCount());
        assertEquals(daily.getString(R.string.accompany_user_name_) + "今天", firstName());

        daily.nextDayView.performClick();
        // Each day change costs one request; the page check makes the wait cover the reply being
        // handled, not only the request arriving.
        waitUntil(() -> server.received.size() == 3 && daily.page == 2);
        assertEquals(day(now + DAY), daily.datePickerView.getText().toString());
        assertEquals(daily.getString(R.string.accompany_user_name_) + "明天", firstName());

        // Two steps back from tomorrow: the first returns to today, the second reaches yesterday,
        // giving requests four and five; yesterday has no orders, so the empty view shows.
        daily.lastDayView.performClick();
        waitUntil(() -> server.received.size() == 4 && daily.page == 2);
        daily.lastDayView.performClick();
        waitUntil(() -> server.received.size() == 5 && daily.page == 2);
        assertEquals(day(now - DAY), daily.datePickerView.getText().toString());
        assertEquals(0, daily.orderAdapter.getItemCount());
        assertEquals(View.VISIBLE, daily.emptyView.getVisibility());
    }

    @Test
    public void tappingADayInTheCalendarLoadsItsOrders() throws Exception {
        doctor();
        Calendar calendar = Calendar.getInstance();
        // Day 1 of this month, or day 2 when today is the 1st, so the order never falls on today
        // and the opening list is empty.
        int pick = calendar.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        calendar.set(Calendar.DAY_OF_MONTH, pick);
        server.accompany.addOrder(doctor, "月初", calendar.getTimeInMillis());
        start();
        assertEquals(0, daily.orderAdapter.getItemCount());

        daily.datePickerView.performClick();
        CalendarView calendarView = ShadowDialog.getLatestDialog().findViewById(R.id.calenderView);
        RecyclerView grid = calendarView.recyclerView;
        // The grid also holds filler cells; an empty cell can carry the same day number, so the
        // scan skips it to reach the real day of this month.
        int position = 0;
        while (((CalendarDate) calendarView.dayAdapter.getItem(position)).day != pick
                || ((CalendarDate) calendarView.dayAdapter.getItem(position)).empty) {
            position++;
        }
        AccompanyTest.row(grid, position).performClick();
        // The tap triggers one more request, the third, after which the list holds the single
        // seeded order.
        waitUntil(() -> server.received.size() == 3 && daily.orderAdapter.getItemCount() == 1);
        assertEquals(day(calendar.getTimeInMillis()), daily.datePickerView.getText().toString());
        assertEquals(daily.getString(R.string.accompany_user_name_) + "月初", firstName());
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        doctor();
        for (int i = 0; i < 25; i++) {
            server.accompany.addOrder(doctor, "病人" + i, System.currentTimeMillis());
        }
        start();
        // 25 orders on one day arrive ten per page, so the first load shows 10.
        assertEquals(10, daily.orderAdapter.getItemCount());

        loadMore(daily.refreshLayout);
        waitUntil(() -> daily.orderAdapter.getItemCount() == 20);
        // Orders keep their creation order across pages: position 10, the first of page two, holds
        // the eleventh order added.
        assertEquals("病人10", ((AccompanyDetailInfo) daily.orderAdapter.getItem(10)).patientName);
    }

    @Test
    public void startingAServiceReloadsTheDay() throws Exception {
        doctor();
        Accompany.Order order = server.accompany.addOrder(doctor, "今天", System.currentTimeMillis());
        start();

        // The start button asks for confirmation first, which AccompanyTest.confirm accepts.
        AccompanyTest.row(daily.orderList, 0).findViewById(R.id.tvStartService).performClick();
        AccompanyTest.confirm();
        // The fourth request, after the two opening loads and the start call, is the day's reload;
        // the row must show the new status from the reloaded data.
        waitUntil(() -> server.received.size() == 4 && daily.page == 2);
        assertEquals(1, order.status);
        assertEquals(daily.getString(R.string.accompanying),
                AccompanyTest.text(AccompanyTest.row(daily.orderList, 0), R.id.tvServiceStatus));
    }
}
