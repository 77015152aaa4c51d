/*
 * Tests the blood-sugar consult chat from its two entry points: the list passes a whole order
 * item, while a push passes only an order id and asks the activity to fetch the order. seed binds
 * the message service and stores two messages for one order and one for another, so the history
 * checks also prove the messages are filtered by order. The chat lists newest first, and a sent
 * message is stored on the server after the two seeded ones.
 */
package com.calrolio.zhitaixin.doctor.ui.blood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import java.util.List;

import app.model.ChatMessage;
import backend.Accounts;
import backend.Blood;
import model.OrderItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ConsultTest extends AppTest {

    Accounts.Doctor doctor;
    Blood.Order order;
    Blood.Message question;

    @Before
    public void seed() throws Exception {
        bindMqttService();
        doctor = addDoctor();
        signIn(doctor);
        order = server.blood.addOrder(doctor, "李芳");
        // Shown in the end-of-service tip, which must begin with "12天".
        order.restDays = 12;
        order.mobileNo = "13900000000";
        order.weight = "62";
        long time = System.currentTimeMillis() - 3600000;
        // Kept so the test can see it marked read once the chat has loaded.
        question = server.blood.addMessage(order, 0, 0, "医生您好，餐后血糖偏高", time);
        // A second argument of 1 marks a message as the doctor's own, as the isSelf and userType
        // checks show; 0 marks the patient's.
        server.blood.addMessage(order, 1, 0, "请把近三天的记录发来", time + 60000);
        // A message under another order of the same doctor; a history of exactly two shows it is
        // left out.
        server.blood.addMessage(server.blood.addOrder(doctor, "王敏"), 0, 0, "别的咨询", time);
    }

    @Test
    public void consultFromTheListShowsItsHistoryAndSendsThroughItsOwnUrls() {
        // As BloodOrderSelectListener starts it with the tapped row's order.
        OrderItem item = new OrderItem();
        item.orderId = order.id;
        item.name = order.name;
        item.restDays = 12;
        item.mobileNo = order.mobileNo;
        Intent intent = new Intent().putExtra("intent_blood_order_model", item);
        ConsultActivity activity = Robolectric.buildActivity(ConsultActivity.class, intent).setup().get();
        ChatFragment chat = activity.chatFragment;

        // Both must hold: the history is loaded and the patient's question is marked read on the
        // server.
        waitUntil(() -> chat.chatAdapter.getCount() == 2 && question.read);
        // Newest first: position 0 is the doctor's later reply.
        assertEquals("请把近三天的记录发来", ((ChatMessage) chat.chatAdapter.getItem(0)).content);
        assertTrue(((ChatMessage) chat.chatAdapter.getItem(0)).isSelf);
        assertFalse(((ChatMessage) chat.chatAdapter.getItem(1)).isSelf);
        assertTrue(activity.serviceEndTipsView.getText().toString().startsWith("12天"));

        ((EditText) activity.findViewById(R.id.etContent)).setText("饭后散步半小时");
        activity.findViewById(R.id.tvSend).performClick();
        // The sent message is inserted at position 0 at once, before the server answers.
        ChatMessage sent = (ChatMessage) chat.chatAdapter.getItem(0);
        assertEquals("饭后散步半小时", sent.content);
        // sendStatus 0 is the state the message reaches once the send finishes; the server check
        // below runs only after it.
        waitUntil(() -> sent.sendStatus == 0);
        List<Blood.Message> stored = server.blood.messagesOf(order.id);
        // Index 2 follows the two seeded messages of this order, and userType 1 marks it as the
        // doctor's.
        assertEquals("饭后散步半小时", stored.get(2).content);
        assertEquals(1, stored.get(2).userType);

        activity.findViewById(R.id.tvBloodDetail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BloodDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail link passes the order id as a string extra.
        assertEquals(order.id, next.getStringExtra("intent_order_id"));
    }

    @Test
    public void pushOpensTheConsultByIdAndThePatientAvatarShowsHerProfile() {
        // As PushReceiver starts it for a new blood-sugar message.
        Intent intent = new Intent().putExtra("intent_clinic_order_id", order.id)
                .putExtra("intent_is_need_request", true);
        // With intent_is_need_request set, the chat fragment is null until the order has been
        // fetched, hence the null check in the wait.
        ConsultActivity activity = Robolectric.buildActivity(ConsultActivity.class, intent).setup().get();
        waitUntil(() -> activity.chatFragment != null && activity.chatFragment.chatAdapter.getCount() == 2);
        // The name comes from the fetched order, since the intent carries only the id.
        assertEquals("李芳", activity.bloodOrder.name);

        // Row 1 is the patient's older question; tapping her avatar opens a profile dialog whose
        // fields fill in after a further load.
        BloodSugarTest.row(activity.chatFragment.historyList, 1).findViewById(R.id.ivAvatar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView name = dialog.findViewById(R.id.tvRealName);
        waitUntil(() -> name.getText().toString().equals("李芳"));
        // order.weight "62" is shown with "kg" appended.
        assertEquals("62kg", ((TextView) dialog.findViewById(R.id.tvWeight)).getText().toString());
    }

    @Test
    public void pushForAnUnknownOrderShowsTheServersMessage() {
        Intent intent = new Intent().putExtra("intent_clinic_order_id", "404")
                .putExtra("intent_is_need_request", true);
        ConsultActivity activity = Robolectric.buildActivity(ConsultActivity.class, intent).setup().get();
        waitUntil(() -> "订单不存在".equals(toastText()));
        // The chat fragment is never created when the fetch is refused.
        assertEquals(null, activity.chatFragment);
    }
}
