/*
 * Tests the blood-sugar detail screen for a single order. The test seeds readings and a meal at
 * fixed offsets from a chosen day, pins the server's clock to that day, opens the screen by order
 * id and checks its chart, legend, table and recent-meals tab. The statistics fragment and the
 * food fragment load separately, so each is awaited through its adapter before its contents are
 * read. The range buttons switch each of them from seven to fourteen rows.
 */
package com.calrolio.zhitaixin.doctor.ui.blood;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import java.util.Calendar;

import app.blood.BloodStatisticsFragment;
import app.blood.RecentFoodFragment;
import backend.Accounts;
import backend.Blood;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BloodDetailTest extends AppTest {

    static final long HOUR = 3600000L;

    /**
     * Reads the text of a TextView inside a laid-out row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheLastDaysReadingsAsTableAndChartAndTheMeals() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        Blood.Order order = server.blood.addOrder(doctor, "李芳");
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, 15, 0, 0, 0);
        long today = Blood.dayStart(calendar.getTimeInMillis());
        // The server's clock is set to the evening of the chosen day, so its seven- and
        // fourteen-day ranges end on that day whatever the real time is.
        server.blood.now = today + 20 * HOUR;
        server.blood.addReading(order, today + 7 * HOUR, "empty", 5.0);
        server.blood.addReading(order, today + 9 * HOUR, "breakfast", 7.2);
        // Thirteen days back is the last day inside a fourteen-day range; fourteen days back falls
        // just outside it.
        server.blood.addReading(order, today - 13 * Blood.DAY + 9 * HOUR, "breakfast", 6.1);
        server.blood.addReading(order, today - 14 * Blood.DAY + 9 * HOUR, "breakfast", 3.0);
        server.blood.addMeal(order, today + 8 * HOUR, "breakfast", "燕麦粥 鸡蛋");

        // As ConsultActivity's blood-detail link starts it.
        Intent intent = new Intent().putExtra("intent_order_id", order.id);
        BloodDetailActivity activity = Robolectric.buildActivity(BloodDetailActivity.class, intent).setup().get();
        BloodStatisticsFragment statistics = activity.bloodFragment;
        // The table adapter is null until the first load creates it; seven rows means one per day
        // of the default range.
        waitUntil(() -> statistics.recordAdapter != null && statistics.recordAdapter.getItemCount() == 7);

        // The chart: one x position a day, oldest first, labelled with the day of the month.
        assertEquals(7, statistics.chart.mData.getDataSets().get(8).getEntryCount());
        // X values run from 0 to 6, oldest first, so 6 is the chosen day, labelled 15.
        assertEquals("15", statistics.chart.getXAxis().getValueFormatter().getFormattedValue(6f));
        assertEquals(1, statistics.chart.mData.getDataSets().get(0).getEntryCount());
        // The legend: each series' dot in its line's colour.
        TextView fasting = BloodSugarTest.row(statistics.markRecycler, 0).findViewById(R.id.tvMark);
        assertEquals(new PorterDuffColorFilter(activity.getResources().getColor(R.color.line_fasting), PorterDuff.Mode.SRC_IN),
                fasting.getCompoundDrawables()[0].getColorFilter());

        // The table, newest day first: a high reading in the after-meal colour, "+" where none.
        statistics.switchText.performClick();
        assertEquals(View.VISIBLE, statistics.statisticsLayout.getVisibility());
        View today15 = BloodSugarTest.row(statistics.recordRecycler, 0);
        assertEquals("03-15", text(today15, R.id.tvDate));
        assertEquals("5.0", text(today15, R.id.tvFasting));
        assertEquals("7.2", text(today15, R.id.tvAfterBreakfast));
        assertEquals(activity.getResources().getColor(R.color.main),
                ((TextView) today15.findViewById(R.id.tvAfterBreakfast)).getCurrentTextColor());
        assertEquals("+", text(today15, R.id.tvBeforeLunch));

        // 14 days reach back to the 2nd, but not the reading before the range.
        statistics.rootView.findViewById(R.id.rbLast14).performClick();
        // Read straight after the click without waiting, so the fourteen rows must already be in
        // place when the click returns.
        assertEquals(14, statistics.recordAdapter.getItemCount());
        // Row 13, the last of fourteen, is the oldest day; it holds 6.1, and the 3.0 reading from
        // the day before appears in no row.
        View first = BloodSugarTest.row(statistics.recordRecycler, 13);
        assertEquals("03-02", text(first, R.id.tvDate));
        assertEquals("6.1", text(first, R.id.tvAfterBreakfast));

        // The second tab: what she ate.
        activity.findViewById(R.id.rbRecentDiet).performClick();
        // The diet radio button moves the pager to its second page.
        assertEquals(1, activity.pager.getCurrentItem());
        RecentFoodFragment food = activity.recentFoodFragment;
        waitUntil(() -> food.adapter != null && food.adapter.getItemCount() == 7);
        assertEquals("燕麦粥 鸡蛋", text(BloodSugarTest.row(food.recyclerView, 0), R.id.tvBreakfastFood));
        food.rootView.findViewById(R.id.rbLast14).performClick();
        assertEquals(14, food.adapter.getItemCount());
    }
}
