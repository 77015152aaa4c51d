/*
 * Drives ModifyPasswordActivity in Robolectric against the fake server inherited from AppTest. It
 * covers the SMS-code path, the old-password path, rejected input, and the forgot-password mode
 * opened with way 2. Each test adds a doctor, signs in and calls open, which stores the controller
 * and page shared with the @After hook. The test then types into the fields and taps complete.
 * Success means the activity finishes and doctor.password equals PasswordEncryptor.encrypt of the
 * new text. Failure shows a toast and leaves the stored encrypt("secret") unchanged.
 */
package com.calrolio.zhitaixin.doctor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;

import backend.Accounts;
import common.PasswordEncryptor;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ModifyPasswordTest extends AppTest {

    ActivityController<ModifyPasswordActivity> controller;
    ModifyPasswordActivity page;

    /** Opens the screen as its caller does; way null = from the account page (no extra). */
    void open(Integer way) {
        Intent intent = new Intent();
        if (way != null) {
            // The key is put only for a non-null way, so open(null) builds an intent with no
            // extras at all.
            intent.putExtra("intent_modify_way", way);
        }
        // setup() takes the activity through create, start and resume before the test touches any
        // view.
        controller = Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup();
        page = controller.get();
    }

    @After
    public void stopCountdown() {
        // Every test assigns controller through open, so a test that never called open would fail
        // here with a NullPointerException.
        controller.destroy();
    }

    /**
     * setText replaces the whole text at once and fires any TextWatcher, but it sends no key
     * events.
     */
    void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeChangesThePassword() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        open(null);
        // The number 13800000001 is shown with only its first three and last two digits, as
        // 138******01.
        assertEquals("当前登录手机号：138******01", ((TextView) page.findViewById(R.id.tvLoginNum)).getText().toString());

        page.findViewById(R.id.tvSendVerification).performClick();
        // Both effects are awaited together: the server has stored a code for this phone, and the
        // send button can no longer be clicked.
        waitUntil(() -> server.accounts.codes.containsKey(doctor.phone) && !page.sendCodeView.isClickable());
        // The test goes on only once the button's label has changed to a text ending in "S".
        waitUntil(() -> page.sendCodeView.getText().toString().endsWith("S"));
        completesWithTheCode(doctor);
    }

    /** Types the sent code and a new password twice, and sees the password changed. */
    void completesWithTheCode(Accounts.Doctor doctor) {
        // Reads the code the fake server stored, so the test never hard-codes the value that was
        // sent.
        type(R.id.etVerification, server.accounts.codes.get(doctor.phone));
        type(R.id.etNewPassword, "newSecret");
        type(R.id.etConfirmPassword, "newSecret");
        page.findViewById(R.id.tvComplete).performClick();

        // The reply is asynchronous, so the result code is read only after the activity is
        // finishing.
        waitUntil(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The server keeps the encrypted form, so the expected value is encrypted the same way.
        assertEquals(PasswordEncryptor.encrypt("newSecret"), doctor.password);
    }

    @Test
    public void oldPasswordWayChecksTheOldPassword() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        open(null);
        // Switches to the old-password mode, which shows the old-password field and removes the
        // verification row.
        page.findViewById(R.id.tvChangeWay).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.etOldPassword).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layoutVerification).getVisibility());

        // The eye on the right of the new password shows it.
        tapRightDrawable(page.newPasswordInput);
        assertTrue(page.newPasswordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        // A wrong old password must give the "原密码错误" toast and keep the screen open.
        type(R.id.etOldPassword, "wrong");
        type(R.id.etNewPassword, "newSecret");
        type(R.id.etConfirmPassword, "newSecret");
        page.findViewById(R.id.tvComplete).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("原密码错误", toastText());
        assertFalse(page.isFinishing());

        // Only the old password is retyped; both new-password fields still hold "newSecret" from
        // the failed try.
        type(R.id.etOldPassword, "secret");
        page.findViewById(R.id.tvComplete).performClick();
        waitUntil(page::isFinishing);
        assertEquals(PasswordEncryptor.encrypt("newSecret"), doctor.password);
    }

    @Test
    public void wrongCodeOrUnconfirmedPasswordKeepsTheOldOne() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        signIn(doctor);
        open(null);
        // Seeds a known code directly, so no send click or countdown is needed.
        server.accounts.codes.put(doctor.phone, "123456");

        type(R.id.etVerification, "654321");
        type(R.id.etNewPassword, "newSecret");
        type(R.id.etConfirmPassword, "newSecret");
        page.findViewById(R.id.tvComplete).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", toastText());

        type(R.id.etVerification, "123456");
        type(R.id.etNewPassword, "newSecret");
        type(R.id.etConfirmPassword, "other");
        page.findViewById(R.id.tvComplete).performClick();
        // This waits for the exact text, because until the new toast replaces it the latest toast
        // is still the wrong-code one.
        waitUntil(() -> "两次密码不一致".equals(toastText()));
        assertFalse(page.isFinishing());
        // Neither failure changed the stored password.
        assertEquals(PasswordEncryptor.encrypt("secret"), doctor.password);
    }

    @Test
    public void forgotPasswordChangesItWithoutASession() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        // Another doctor signed in on this phone before: the reset goes to the number typed.
        signIn(server.accounts.addDoctor("13800000002", PasswordEncryptor.encrypt("other"), "李医生"));
        // Way 2 shows the phone input and makes the change-way switch INVISIBLE, which keeps its
        // layout space, unlike GONE.
        open(2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.etPhoneNum).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tvChangeWay).getVisibility());

        type(R.id.etPhoneNum, "13800000001");
        page.findViewById(R.id.tvSendVerification).performClick();
        waitUntil(() -> !page.sendCodeView.isClickable());
        // The code is stored under the typed number, not under the number of the signed-in doctor.
        assertNotNull(server.accounts.codes.get("13800000001"));

        // The helper checks the first doctor's password, which proves the typed number decided
        // which account changed.
        completesWithTheCode(doctor);
    }

    /**
     * Touches 2 px inside the right padding at half height, where a right compound drawable is
     * drawn; with a width of 480 and right padding of 40, x is 438. Only ACTION_DOWN is sent, so
     * this works only if the field's listener acts on the down event.
     */
    static void tapRightDrawable(EditText input) {
        float x = input.getWidth() - input.getPaddingRight() - 2;
        float y = input.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
