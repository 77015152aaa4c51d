/*
 * Tests the blood-sugar order list. One test checks that only the signed-in doctor's orders appear
 * with their last message and that tapping a row starts the consult; the other checks the empty
 * state, a refresh and paging. The static row helper lays a RecyclerView out at a fixed phone size
 * so that its rows exist, and the other blood tests reuse it.
 */
package com.calrolio.zhitaixin.doctor.ui.blood;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import java.time.Duration;

import app.blood.BloodSugarLoadMoreListener;
import backend.Accounts;
import backend.Blood;
import model.OrderItem;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BloodSugarTest extends AppTest {

    BloodSugarActivity activity;
    RecyclerView list;

    /**
     * Creates the activity through its full lifecycle and keeps its order list for the tests.
     */
    void open() {
        activity = Robolectric.buildActivity(BloodSugarActivity.class).setup().get();
        list = activity.findViewById(R.id.rvOrder);
    }

    /** A laid-out row of a list, as the person sees it. */
    static View row(RecyclerView list, int position) {
        // Without a measure and layout pass the list creates no view holders and the lookup
        // returns null; only rows that fit within the 1920-pixel height get one, so a far position
        // would still fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsTheDoctorsOrdersAndTapOpensTheConsult() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        Blood.Order order = server.blood.addOrder(doctor, "李芳");
        server.blood.addMessage(order, 0, 0, "空腹血糖5.1", System.currentTimeMillis());
        // Belongs to another doctor, so the count of 1 shows the list is limited to the signed-in
        // doctor.
        server.blood.addOrder(server.accounts.addDoctor("13800000002", "x", "王医生"), "别人的病人");
        open();

        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("李芳", ((TextView) row.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("空腹血糖5.1", ((TextView) row.findViewById(R.id.tvLastChat)).getText().toString());
        // The seeded message leaves an unread mark on the row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivUnreadPoint).getVisibility());

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsultActivity.class.getName(), next.getComponent().getClassName());
        // The consult receives the row's order as a parcelable OrderItem whose orderId is the
        // server order's id.
        OrderItem item = next.getParcelableExtra("intent_blood_order_model");
        assertEquals(order.id, item.orderId);
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilTheLast() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        open();
        // No orders: the empty picture instead of the list.
        waitUntil(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivEmpty).getVisibility());

        for (int i = 0; i < 25; i++) {
            server.blood.addOrder(doctor, "病人" + i);
        }
        BloodSugarFragment fragment = (BloodSugarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.refreshLayout.autoRefresh();
        // Idling the main looper for two seconds runs any delayed work the refresh posted before
        // waiting on the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A page holds 20 orders, so 25 make one full page and a second page of 5.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(View.VISIBLE, list.getVisibility());

        // The pull-up: the layout has no footer (no default footer is registered), so its
        // load-more listener is called as the layout would call it.
        new BloodSugarLoadMoreListener(fragment).onLoadMore(fragment.refreshLayout);
        waitUntil(() -> list.getAdapter().getItemCount() == 25);
        // Position 24 is the last order added, so the second page is appended after the first in
        // creation order.
        assertEquals("病人24", ((OrderItem) fragment.adapter.getItem(24)).name);
    }
}
