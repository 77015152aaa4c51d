/*
 * Tests the accompany order list screen, which has status tabs in a pager backed by paged loads
 * from the server. openFromPush opens it on the waiting tab and waits for its two startup requests
 * and their replies. row lays out a RecyclerView so its rows exist under Robolectric. The tests
 * check what the cards show, tab filtering, dropping a late reply meant for another tab, paging 10
 * at a time, starting service from a row, the row buttons, and the server's refusal message. Other
 * accompany tests reuse row, text and confirm.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import app.dialog.TwoButtonDialog;
import backend.Accompany;
import backend.Accounts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AccompanyTest extends AppTest {

    /**
     * One day in milliseconds, used to place orders in the future.
     */
    static final long DAY = 86400000L;

    AccompanyActivity list;

    /** A signed-in doctor. */
    Accounts.Doctor doctor() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        return doctor;
    }

    /** Opens the list as a push opens it (MainActivity, action_type 25) and waits for both loads. */
    void openFromPush() {
        Intent intent = new Intent();
        // Tab index 1 is the waiting tab, the one the assertions below expect to be selected.
        intent.putExtra("intent_frag_index", 1);
        list = Robolectric.buildActivity(AccompanyActivity.class, intent).setup().get();
        // Startup sends exactly two requests; the reply wait only starts once both have reached
        // the server.
        waitUntil(() -> server.received.size() == 2);
        waitForReplies();
    }

    /** Row i of a list, laid out. */
    static View row(RecyclerView rows, int i) {
        // Robolectric creates no row views until the list is measured and laid out. 1080 by 4000
        // leaves room for every row these tests read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        // Child i is the i-th row on screen, which matches adapter position i only because nothing
        // has been scrolled.
        return rows.getChildAt(i);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Confirms the two-button dialog on screen. */
    static void confirm() {
        ((TwoButtonDialog) ShadowDialog.getLatestDialog()).positiveView.performClick();
    }

    @Test
    public void pushOpensTheWaitingOrdersAndTabsFilterByStatus() throws Exception {
        Accounts.Doctor doctor = doctor();
        long now = System.currentTimeMillis();
        // Two remaining visits make the card title end in "(剩2次)". The second order has status 2,
        // so it shows only under the done tab.
        server.accompany.addOrder(doctor, "王芳", now + DAY).restAppointCount = 2;
        server.accompany.addOrder(doctor, "李娜", now + 2 * DAY).status = 2;
        openFromPush();

        assertEquals(1, list.viewPager.getCurrentItem());
        assertEquals(1, list.currentAdapter.getItemCount());
        View card = row(list.recyclerView, 0);
        assertEquals(list.getString(R.string.accompany_user_name_) + "王芳", text(card, R.id.tvUserName));
        assertEquals("产检陪诊 (剩2次)", text(card, R.id.tvTitle));
        assertEquals(list.getString(R.string.to_be_service), text(card, R.id.tvServiceStatus));

        list.findViewById(R.id.rbDone).performClick();
        // The done tab is pager page 3, and switching to it sends a third request.
        waitUntil(() -> list.viewPager.getCurrentItem() == 3 && server.received.size() == 3
                && list.currentAdapter.getItemCount() == 1);
        assertEquals(list.getString(R.string.accompany_user_name_) + "李娜", text(row(list.recyclerView, 0), R.id.tvUserName));
        assertEquals(View.GONE, row(list.recyclerView, 0).findViewById(R.id.tvStartService).getVisibility());

        // A reply that comes late for the waiting tab, left behind, does not fill the shown one.
        list.loadAppointments(0, false, false);
        waitUntil(() -> server.received.size() == 4);
        waitForReplies();
        assertEquals(1, list.currentAdapter.getItemCount());
        assertEquals("李娜", ((AccompanyDetailInfo) list.currentAdapter.getItem(0)).patientName);
    }

    @Test
    public void loadMoreBringsTheNextPage() throws Exception {
        Accounts.Doctor doctor = doctor();
        // 25 orders with a page size of 10: the first load shows 10, and loading more brings the
        // total to 20.
        for (int i = 0; i < 25; i++) {
            server.accompany.addOrder(doctor, "孕妇" + i, System.currentTimeMillis() + DAY);
        }
        openFromPush();
        assertEquals(10, list.currentAdapter.getItemCount());
        loadMore(list.refreshLayout);
        waitUntil(() -> list.currentAdapter.getItemCount() == 20);
        // Position 10 is 孕妇10, so the second page follows the first in the order the orders were
        // created.
        assertEquals("孕妇10", ((AccompanyDetailInfo) list.currentAdapter.getItem(10)).patientName);
    }

    @Test
    public void startServiceMovesTheOrderOutOfTheWaitingTab() throws Exception {
        Accounts.Doctor doctor = doctor();
        Accompany.Order order = server.accompany.addOrder(doctor, "王芳", System.currentTimeMillis() + DAY);
        openFromPush();

        row(list.recyclerView, 0).findViewById(R.id.tvStartService).performClick();
        confirm();
        // Once started, the order no longer belongs to the waiting tab, so the list empties and
        // the empty text appears.
        waitUntil(() -> list.currentAdapter.getItemCount() == 0);
        assertEquals(1, order.status);
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
    }

    @Test
    public void rowButtonsOpenTheDetailTheBookingAndTheDailyOrders() throws Exception {
        Accounts.Doctor doctor = doctor();
        Accompany.Order order = server.accompany.addOrder(doctor, "王芳", System.currentTimeMillis() + DAY);
        openFromPush();
        View card = row(list.recyclerView, 0);

        card.findViewById(R.id.tvOrderDetail).performClick();
        // Detail and booking are started for a result, so they are read from
        // getNextStartedActivityForResult.
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AccompanyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.id, detail.getIntExtra("intent_accompany_id", 0));

        card.findViewById(R.id.tvHelpReservation).performClick();
        Intent booking = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AppointmentActivity.class.getName(), booking.getComponent().getClassName());
        AccompanyDetailInfo model = booking.getParcelableExtra("intent_accompany_model");
        assertEquals("王芳", model.patientName);

        list.findViewById(R.id.tb_right).performClick();
        assertEquals(DailyOrderActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusalsShowTheServersMessage() throws Exception {
        Accounts.Doctor doctor = doctor();
        Accompany.Order order = server.accompany.addOrder(doctor, "王芳", System.currentTimeMillis() + DAY);
        openFromPush();

        // Another device started the service meanwhile: the server refuses and the row stays.
        order.status = 1;
        row(list.recyclerView, 0).findViewById(R.id.tvStartService).performClick();
        confirm();
        waitUntil(() -> "该订单已开始服务".equals(toastText()));
        assertEquals(1, list.currentAdapter.getItemCount());
    }
}
