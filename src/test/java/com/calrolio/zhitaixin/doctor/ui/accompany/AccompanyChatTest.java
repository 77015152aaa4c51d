/*
 * Opens the accompany chat for an order that has two stored messages and waits until both are
 * listed and the earlier one is marked read on the server. It also checks the send URL and that a
 * readMessage request reached the server. The MQTT service is bound first, because under
 * Robolectric the chat would otherwise have no service to bind.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calrolio.zhitaixin.doctor.AppTest;

import backend.Accompany;
import backend.Accounts;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccompanyChatTest extends AppTest {

    @Test
    public void opensWithTheOrdersHistory() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        Accompany.Order order = server.accompany.addOrder(doctor, "王芳", System.currentTimeMillis());
        Accompany.Message question = server.accompany.addMessage(order, 0, "明天几点到？", 1000);
        server.accompany.addMessage(order, 1, "八点", 2000);
        bindMqttService();

        // As AccompanyChatActivity.start builds it (detail's "consult online", push 24).
        Intent intent = new Intent();
        intent.putExtra("intent_accompany_id", order.id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AccompanyChatActivity chat = Robolectric.buildActivity(AccompanyChatActivity.class, intent).setup().get();

        // question.read turns true only after the app asks the server to mark it read, so this
        // waits for both the history load and that request.
        waitUntil(() -> chat.chatFragment.chatAdapter.getCount() == 2 && question.read);
        assertEquals("https://api.example/platform-web/doctor/accompany/chat/sendMessage.do", chat.chatFragment.sendUrl);
        assertTrue(server.received.contains("/doctor/accompany/chat/readMessage.do"));
    }
}
