/*
 * Drives the registration screen under Robolectric and checks the toast and the server's account
 * store after each attempt. open() reaches RegisterActivity through the login screen's register
 * link and keeps it in register. fill() then enters a phone, a verification code read back from
 * the test server, both passwords and the agreement tick. Every test must call open() before
 * fill() or any other step that touches register.
 */
package com.calrolio.zhitaixin.doctor.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import common.PasswordEncryptor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {

    /**
     * Set only by open(); it stays null until then.
     */
    RegisterActivity register;

    /** Opens the register screen as login's register link does. */
    void open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        // The click on the register link only queues an intent, so the test reads it back and
        // builds RegisterActivity from that same intent, keeping whatever extras login adds.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    /**
     * Requires open() to have run. The phone is fixed so that the byPhone lookups in the tests
     * find the same account.
     */
    void fill(String password, String confirm) {
        register.phoneInput.setText("13900000002");
        register.sendCodeView.performClick();
        // The button's countdown text ending in "S" marks that the send went through, so the code
        // is read from the server only after this point.
        waitUntil(() -> register.sendCodeView.getText().toString().endsWith("S"));
        // While the countdown runs, the button must not take another click.
        assertFalse(register.sendCodeView.isClickable());
        register.codeInput.setText(server.accounts.codes.get("13900000002"));
        register.passwordInput.setText(password);
        register.confirmPasswordInput.setText(confirm);
        register.agreeCheckBox.setChecked(true);
    }

    @Test
    public void registerWithCodeCreatesTheAccount() {
        open();
        fill("secret", "secret");
        register.findViewById(R.id.tvRegister).performClick();

        waitUntil(() -> register.isFinishing() && ShadowToast.getLatestToast() != null);
        assertEquals(register.getString(R.string.register_success), toastText());
        // The server keeps the password as PasswordEncryptor.encrypt of the typed text, so the
        // check uses the same call rather than the plain password.
        assertEquals(PasswordEncryptor.encrypt("secret"), server.accounts.byPhone("13900000002").password);
    }

    @Test
    public void refusedRegistrationsStayOnTheScreen() {
        addDoctor();
        open();
        fill("secret", "other");
        // Both eyes show their own field.
        LoginTest.tapRight(register.passwordInput);
        // Tapping the right edge unmasks only that field; the confirm field stays masked until it
        // gets its own tap.
        assertTrue(register.passwordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertTrue(register.confirmPasswordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        LoginTest.tapRight(register.confirmPasswordInput);
        assertTrue(register.confirmPasswordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        // The two passwords differ ("secret" and "other"), so registration is refused with the
        // mismatch toast and no account exists for the phone.
        register.findViewById(R.id.tvRegister).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("两次密码不一致", toastText());
        assertNull(server.accounts.byPhone("13900000002"));

        // Unticked agreement: nothing is sent.
        ShadowToast.reset();
        register.agreeCheckBox.setChecked(false);
        register.findViewById(R.id.tvRegister).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(register.getString(R.string.agree_protocol_first), toastText());
        // A refusal keeps the screen open; only the back arrow finishes it.
        assertFalse(register.isFinishing());

        register.findViewById(R.id.ivBack).performClick();
        assertTrue(register.isFinishing());
    }
}
