/*
 * Robolectric tests of the login screen and the screens it opens: main, the agreement web page,
 * and the password reset. The tests run against the `server` of `AppTest`, whose account data
 * (sent codes, tokens and platform config) they inspect directly. A login goes from the typed
 * fields through the agreement checkbox to the server. A successful login fills `UserSession` and
 * starts `MainActivity`, unless the doctor has not yet agreed to the contract; in that case the
 * agreement page is opened for a result first. The tests also cover the privacy dialog, the
 * password-mode toggles and the code countdown.
 */
package com.calrolio.zhitaixin.doctor.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrolio.zhitaixin.doctor.AppTest;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.MainActivity;
import com.calrolio.zhitaixin.doctor.ui.WebViewActivity;
import com.calrolio.zhitaixin.doctor.ui.setting.ModifyPasswordActivity;

import app.data.doctor.DoctorDao;
import app.dialog.CenteredDialog;
import app.dialog.DialogHelper;
import app.util.AppPrefs;
import backend.Accounts;
import session.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    LoginActivity login;
    /**
     * Kept by `open()` so a test can drive the lifecycle, as the SMS test does to destroy the
     * screen.
     */
    ActivityController<LoginActivity> controller;

    LoginActivity open() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
        return login;
    }

    /** A tap on the right-hand drawable of a field, where the eye icon is. */
    static void tapRight(EditText field) {
        // Aims two pixels inside the right padding and halfway down; for a field 300 wide with 20
        // padding that gives x = 278. This is where the eye icon sits.
        float x = field.getWidth() - field.getPaddingRight() - 2;
        float y = field.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Only an `ACTION_UP` is sent, with equal down and event times, and the
        // password-visibility check below passes on that single event.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * Builds a fresh screen without keeping its controller, switches it to password mode, ticks
     * the agreement so the login is not refused locally, then taps login.
     */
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
        // The phone and password must match the doctor that `addDoctor` creates, or the server
        // refuses the login.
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
        // A refused login leaves no token in the session.
        assertNull(UserSession.getInstance().token);
    }

    @Test
    public void smsLoginSendsTheCodeCountsDownAndOpensMain() {
        Accounts.Doctor doctor = addDoctor();
        open();
        type(R.id.etPhone, "13800000001");
        login.sendCodeView.performClick();

        // The button locks and counts down from 60 seconds.
        waitUntil(() -> login.sendCodeView.getText().toString().endsWith("S"));
        assertFalse(login.sendCodeView.isClickable());
        assertTrue(login.countdownSeconds < 60);
        // The code is read from the server's record of what it sent to this phone.
        type(R.id.etVerification, server.accounts.codes.get("13800000001"));
        login.agreeCheckBox.setChecked(true);
        login.findViewById(R.id.tvLogin).performClick();

        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(doctor.doctorId, UserSession.getInstance().doctorId);
        controller.pause().stop().destroy();
        // Destroying the screen releases the countdown timer, so no tick outlives the activity.
        assertNull(login.countdownTimer);
    }

    @Test
    public void refusedCodesAndLoginsShowWhy() {
        addDoctor();
        open();
        // The server refuses the phone: its message is shown and the button stays usable.
        type(R.id.etPhone, "123");
        // The phone "123" is sent as typed; the message comes back from the server and is shown
        // verbatim.
        login.sendCodeView.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号格式不正确", toastText());
        // The failed send starts no countdown, so the button stays clickable.
        assertTrue(login.sendCodeView.isClickable());

        // Without the agreement ticked nothing is sent.
        ShadowToast.reset();
        // The toast was reset first, so the wait below sees a new toast rather than the previous
        // one.
        type(R.id.etPhone, "13800000001");
        type(R.id.etVerification, "000000");
        login.findViewById(R.id.tvLogin).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.agree_protocol_first), toastText());
        // Without the agreement ticked, the code-login endpoint never appears among the received
        // requests.
        assertFalse(server.received.contains("/doctor/app/fhm/login/mobileValidateCodeLogin.do"));

        // A wrong code is refused by the server.
        ShadowToast.reset();
        login.agreeCheckBox.setChecked(true);
        login.findViewById(R.id.tvLogin).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // With the agreement ticked, the wrong code reaches the server, whose message is shown as
        // the toast.
        assertEquals("验证码错误", toastText());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void newDoctorAgreesToTheContractBeforeMain() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        // A doctor who has not agreed, together with agreement HTML in the platform config, sends
        // the login through the contract page.
        doctor.agreedContract = false;
        server.accounts.platConfig.put("doctor_service_agreement", "<p>入驻协议</p>");
        openPasswordLogin("13800000001", "secret");

        // The agreement page opens for its result, with its button.
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(login).peekNextStartedActivityForResult().intent;
        // Login waits for request code 111 before it continues.
        assertEquals(111, shadowOf(login).getNextStartedActivityForResult().requestCode);
        assertEquals("<p>入驻协议</p>", page.getStringExtra("intent_web_data"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("知晓并同意以上协议内容", web.confirmButton.getText().toString());
        // The confirm button finishes the page with `RESULT_OK`.
        web.confirmButton.performClick();
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());

        // The web page's result is fed back to login by hand; an OK result starts main and records
        // the agreement on the server.
        shadowOf(login).receiveResult(page, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        waitUntil(() -> doctor.agreedContract);
    }

    @Test
    public void leavingTheAgreementSignsOut() throws Exception {
        Accounts.Doctor doctor = addDoctor();
        doctor.agreedContract = false;
        server.accounts.platConfig.put("doctor_service_agreement", "<p>入驻协议</p>");
        openPasswordLogin("13800000001", "secret");
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(login).getNextStartedActivityForResult().intent;
        // Clears the queue, so the later check for no started activity only sees starts made after
        // the result.
        shadowOf(login).clearNextStartedActivities();

        // The page's back button closes it without a result.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        web.titleBar.findViewById(R.id.tb_left).performClick();
        assertTrue(web.isFinishing());
        // A cancelled result stands for the doctor leaving the contract page.
        shadowOf(login).receiveResult(page, Activity.RESULT_CANCELED, null);

        // The session and the saved doctor are gone; the app would start at login again.
        assertNull(UserSession.getInstance().token);
        // Dropping the session singleton and reloading from `DoctorDao` re-creates the state a
        // restart would see. A null token there shows the saved doctor was removed as well, not
        // just the session in memory.
        UserSession.instance = null;
        DoctorDao.getInstance().loadFromDatabase();
        assertNull(UserSession.getInstance().token);
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(doctor.agreedContract);
    }

    @Test
    public void statementOpensTheAgreementAndThePrivacyPolicy() throws Exception {
        // The cached privacy text is cleared, so the statement uses the platform config seeded
        // below.
        DialogHelper.privacyPolicyText = null;
        server.accounts.platConfig.put("doctor_service_agreement", "<p>服务协议</p>").put("privacy_policy_doctor", "<p>隐私政策</p>");
        open();
        Spanned statement = (Spanned) ((TextView) login.findViewById(R.id.statement)).getText();
        ClickableSpan[] spans = statement.getSpans(0, statement.length(), ClickableSpan.class);

        // The statement holds two clickable spans: the first opens the service agreement and the
        // second the privacy policy.
        spans[0].onClick(login.findViewById(R.id.statement));
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("医生服务协议", agreement.getStringExtra("intent_web_title"));
        assertEquals("<p>服务协议</p>", agreement.getStringExtra("intent_web_data"));
        // The plain page has no confirm button.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, agreement).setup().get();
        // Opened from the statement, the agreement page hides the confirm button that the contract
        // flow shows.
        assertEquals(View.GONE, web.confirmButton.getVisibility());

        spans[1].onClick(login.findViewById(R.id.statement));
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("<p>隐私政策</p>", shadowOf(login).getNextStartedActivity().getStringExtra("intent_web_data"));
    }

    @Test
    public void privacyDialogShowsUntilMainHasStartedOnce() {
        open();
        CenteredDialog dialog = (CenteredDialog) ShadowDialog.getLatestDialog();
        // A fresh start shows the privacy dialog at once.
        assertTrue(dialog.isShowing());
        // Deny closes it and unticks the agreement; the app stays.
        login.agreeCheckBox.setChecked(true);
        dialog.findViewById(R.id.tvDeny).performClick();
        assertFalse(dialog.isShowing());
        // Deny also unticks the agreement that was ticked before it.
        assertFalse(login.agreeCheckBox.isChecked());
        assertFalse(login.isFinishing());

        // Agree only closes it; it comes back on the next start.
        open();
        dialog = (CenteredDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvAgree).performClick();
        assertFalse(dialog.isShowing());
        // Agree does not set `first_start_up` to true.
        assertFalse(AppPrefs.preferences.getBoolean("first_start_up", false));

        // Writing `first_start_up` as false hides the dialog on the next open; the dialog shadow
        // is reset so a null result means no new dialog was shown.
        AppPrefs.preferences.edit().putBoolean("first_start_up", false).commit();
        ShadowDialog.reset();
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void passwordModeFieldsAndBackToQuit() {
        open();
        login.findViewById(R.id.tvPasswordLogin).performClick();
        assertEquals(View.VISIBLE, login.passwordInput.getVisibility());
        // In password mode the code field is made invisible rather than gone, so the layout keeps
        // its place.
        assertEquals(View.INVISIBLE, login.verificationLayout.getVisibility());
        assertEquals(View.VISIBLE, login.forgetPasswordView.getVisibility());

        // A tap on the eye shows the password.
        type(R.id.etPassword, "secret");
        tapRight(login.passwordInput);
        // After the eye tap the field's transformation method is
        // `HideReturnsTransformationMethod`, which shows the password as plain text.
        assertTrue(login.passwordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        // Back to the code mode clears what was typed.
        login.findViewById(R.id.tvVerificationLogin).performClick();
        assertEquals(View.INVISIBLE, login.passwordInput.getVisibility());
        assertEquals(View.GONE, login.forgetPasswordView.getVisibility());
        // Switching back to code mode clears the typed password as well as hiding its field.
        assertEquals("", login.passwordInput.getText().toString());

        login.onBackPressed();
        // The first back press does not leave the screen; only the second one finishes it.
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPasswordOpensTheResetWithThePhoneInput() {
        addDoctor();
        open();
        login.findViewById(R.id.tvPasswordLogin).performClick();
        login.forgetPasswordView.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), next.getComponent().getClassName());

        ModifyPasswordActivity reset = Robolectric.buildActivity(ModifyPasswordActivity.class, next).setup().get();
        // Opened from login, the reset screen shows its own phone field.
        assertEquals(View.VISIBLE, reset.phoneInput.getVisibility());
        reset.phoneInput.setText("13800000001");
        reset.sendCodeView.performClick();
        // A successful send locks the button, and the server then holds a code for that phone.
        waitUntil(() -> !reset.sendCodeView.isClickable());
        assertTrue(server.accounts.codes.containsKey("13800000001"));
    }
}
