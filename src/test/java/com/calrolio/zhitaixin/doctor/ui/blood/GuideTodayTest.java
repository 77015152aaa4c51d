/*
 * Tests the daily nutrition guide screen. seed gives a signed-in doctor's order its week, height
 * and weight, and open builds the guide activity from an intent and returns its fragment. One test
 * reaches the guide the way a doctor does, through the guide card in the consult chat, and checks
 * the figures derived from the recipe and the order; the other opens it by order id with no recipe
 * stored.
 */
package com.calrolio.zhitaixin.doctor.ui.blood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import backend.Accounts;
import backend.Blood;
import model.OrderItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class GuideTodayTest extends AppTest {

    Blood.Order order;

    @Before
    public void seed() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        order = server.blood.addOrder(doctor, "李芳");
        // Stored as strings; the guide shows the week with 天 appended and derives BMI from height
        // and weight.
        order.week = "182";
        order.height = "165";
        order.weight = "62";
    }

    GuideTodayFragment open(Intent intent) {
        GuideTodayActivity activity = Robolectric.buildActivity(GuideTodayActivity.class, intent).setup().get();
        // The guide content lives in the fragment held at R.id.fragment, which the tests read
        // directly.
        return (GuideTodayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void guideCardInTheConsultOpensTodaysRecipe() throws Exception {
        Blood.Recipe recipe = server.blood.addRecipe(order, System.currentTimeMillis());
        recipe.meals.put("breakfast", "燕麦粥50克 鸡蛋1个").put("lunch", "米饭100克");
        recipe.mealTimes.put("breakfast_time", "07:30");
        // Seven category values, one pie-chart entry each.
        recipe.categoryHeat = new double[] {800, 400, 100, 150, 200, 100, 110};
        recipe.carbohydrate = 250;
        recipe.protein = 80;
        recipe.fat = 60;
        // The only message in this chat, shown as a guide card; its type values are those the chat
        // renders with layoutDialog.
        server.blood.addMessage(order, 1, 3, "营养指导", System.currentTimeMillis());

        // The doctor taps the guide card in the consult chat.
        bindMqttService();
        OrderItem item = new OrderItem();
        item.orderId = order.id;
        ConsultActivity consult = Robolectric.buildActivity(ConsultActivity.class,
                new Intent().putExtra("intent_blood_order_model", item)).setup().get();
        waitUntil(() -> consult.chatFragment.chatAdapter.getCount() == 1);
        BloodSugarTest.row(consult.chatFragment.historyList, 0).findViewById(R.id.layoutDialog).performClick();
        // The tap starts the guide screen, and the test builds the activity from that very intent,
        // so whatever extras the chat passes are exercised.
        Intent intent = shadowOf(consult).getNextStartedActivity();
        assertEquals(GuideTodayActivity.class.getName(), intent.getComponent().getClassName());

        GuideTodayFragment guide = open(intent);
        // The recipe arrives asynchronously; waiting on the breakfast text ensures the recipe
        // fields are loaded before they are read.
        waitUntil(() -> text(guide.tvBreakfastValue).equals("燕麦粥50克 鸡蛋1个"));
        assertEquals("李芳", text(guide.tvUserName));
        assertEquals("182天", text(guide.tvPregnantWeek));
        // Weight 62 over height 1.65 squared is 62 / 2.7225 = 22.77, shown to one decimal as 22.8.
        assertEquals("22.8", text(guide.tvBmiValue));
        assertEquals("米饭100克", text(guide.tvLunchValue));
        // The breakfast label gains the recipe's breakfast_time on a second line.
        assertTrue(text(guide.tvBreakfast).endsWith("\n07:30"));
        // 250 g carbohydrate, 80 g protein, 60 g fat: 1000 + 320 + 540 Kcal.
        assertEquals("1860", text(guide.tvTotalHeat));
        // Carbohydrate share of the total: 1000 / 1860 = 0.53763, shown as a percentage to two
        // decimals.
        assertEquals("53.76%", text(guide.tvCarbohydratePercent));
        assertEquals("250克", text(guide.tvCarbohydrateValue));
        assertEquals(7, guide.pieChartFoodRatio.mData.getDataSets().get(0).getEntryCount());

        // The help and contents links open their dialogs; a contents entry closes its dialog.
        guide.rootView.findViewById(R.id.tvMaterialHelp).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        guide.rootView.findViewById(R.id.tvDietGuideHelp).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        guide.rootView.findViewById(R.id.tvOverview).performClick();
        Dialog contents = ShadowDialog.getLatestDialog();
        contents.findViewById(R.id.tvGuideMonitor).performClick();
        // The contents dialog closes itself when an entry is tapped.
        assertFalse(contents.isShowing());
    }

    @Test
    public void noRecipeShowsTheServersMessage() {
        GuideTodayFragment guide = open(new Intent().putExtra("intent_order_id", order.id));
        waitUntil(() -> "暂无今日食谱".equals(toastText()));
        // Nothing is filled in when the server reports no recipe.
        assertEquals("", text(guide.tvBreakfastValue));
    }
}
