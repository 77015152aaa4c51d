/*
 * Checks how PushReceiver handles push channel binding and notification taps. A bind reports the
 * channel to the server only when it succeeds. What a tap does depends on the base activity of the
 * app's running task, which the test sets through the shadow ActivityManager. With MainActivity at
 * the base, the tap opens the target screen directly. With any other base, or with no task at all,
 * it starts the splash and hands the raw payload on.
 */
package com.calrolio.zhitaixin.doctor.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.ui.FirstActivity;
import com.calrolio.zhitaixin.doctor.ui.MainActivity;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyChatActivity;
import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PushReceiverTest extends AppTest {

    /**
     * Tapping a notification starts activities from this context, which is not an Activity.
     */
    Application app = RuntimeEnvironment.getApplication();

    /** The app's task, with the given screen at its base. */
    void taskBase(Class<?> base) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, base);
        // Replaces the whole task list with this one task, so only its base activity counts.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void boundChannelIsRegisteredForTheDoctor() throws Exception {
        signIn(addDoctor());
        PushReceiver receiver = new PushReceiver();
        // This first bind has a non-zero error code (30600); the assertions below show that it
        // registers nothing.
        receiver.onBind(app, 30600, "app1", "user1", "chan0", "req0");
        receiver.onBind(app, 0, "app1", "user1", "chan1", "req1");

        waitUntil(() -> !server.accounts.pushChannels.isEmpty());
        // Waiting for a non-empty list and then checking for exactly one entry shows that the
        // failed bind sent nothing.
        assertEquals(1, server.accounts.pushChannels.size());
        assertEquals("chan1", server.accounts.pushChannels.get(0).getString("channel_id"));
        assertEquals("1", server.accounts.pushChannels.get(0).getString("device_type"));
    }

    @Test
    public void notificationClickOpensItsScreenOrStartsTheApp() {
        // The action_id is a string in the payload, but the chat screen receives it as the int
        // extra 5.
        String accompany = "{\"action_type\":24,\"action_id\":\"5\"}";
        taskBase(MainActivity.class);
        new PushReceiver().onNotificationClicked(app, "随访", "新消息", accompany);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(AccompanyChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(5, chat.getIntExtra("intent_accompany_id", 0));

        // The app is not at its main screen: it starts from the splash, which passes the payload on.
        taskBase(LoginActivity.class);
        new PushReceiver().onNotificationClicked(app, "随访", "新消息", accompany);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(accompany, start.getStringExtra("intent_custom_string"));
        // The start comes from the application context, not an Activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The app is closed: no task at all, and it starts from the splash too.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        new PushReceiver().onNotificationClicked(app, "随访", "新消息", accompany);
        assertEquals(FirstActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
