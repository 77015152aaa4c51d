package com.calrolio.zhitaixin.doctor.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.MainActivity;

import backend.Accounts;
import session.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    LoginActivity login;

    void openPasswordLogin(String phone, String password) {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvPasswordLogin).performClick();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.agreeCheckBox.setChecked(true);
        login.findViewById(R.id.tvLogin).performClick();
    }

    @Test
    public void passwordLoginOpensMainAndKeepsTheSession() {
        Accounts.Doctor doctor = addDoctor();
        openPasswordLogin("13800000001", "secret");

        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(doctor.doctorId, UserSession.getInstance().doctorId);
    }

    @Test
    public void wrongPasswordStaysOnLogin() {
        addDoctor();
        openPasswordLogin("13800000001", "wrong");

        // The server's message is shown as a toast; the screen stays and nobody is signed in.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(UserSession.getInstance().token);
    }
}
