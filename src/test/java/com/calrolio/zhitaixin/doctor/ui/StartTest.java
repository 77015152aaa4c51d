/*
 * Runs the splash with no stored session and checks that it finishes itself and opens login, and
 * that the login screen shows its login button.
 */
package com.calrolio.zhitaixin.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app starts at the splash screen; without a saved session it goes on to login. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensLoginWithoutSession() {
        FirstActivity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // One second of looper time lets the splash's delayed step to the next screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // isShown is true only if the view and all its parents are visible.
        assertTrue(login.findViewById(com.calrolio.zhitaixin.doctor.R.id.tvLogin).isShown());
    }
}
