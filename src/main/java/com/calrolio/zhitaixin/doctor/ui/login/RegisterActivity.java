/*
 * Registration screen that collects a phone number, a password and its confirmation, an SMS code
 * and agreement to the terms. Sending the code, going back, submitting and the password eye icons
 * are each handled by a listener class that receives this activity. The resend countdown follows
 * the same pattern as login: a RegisterCountdownTask runs on a Timer once per second, and
 * countdownHandler updates the send button using codes 201 and 202.
 */
package com.calrolio.zhitaixin.doctor.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.login.RegisterServiceAgreementClickListener;
import app.ui.login.BackClickListener;
import login.RegisterConfirmPasswordToggle;
import login.RegisterCountdownTask;
import login.RegisterPasswordToggle;
import login.RegisterSubmitClickListener;
import app.ui.login.SendCodeClickListener;
import app.ui.login.RegisterPrivacyPolicyClickListener;
import app.util.SpanUtils;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.ExtEditText;

import java.util.Timer;

public class RegisterActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public EditText phoneInput;

    public ExtEditText passwordInput;

    public ExtEditText confirmPasswordInput;

    public EditText codeInput;
    public TextView sendCodeView;

    public CheckBox agreeCheckBox;

    /**
     * Remaining seconds drawn on the send button when message 201 arrives, for example "30S".
     * startCountdown sets it to 60.
     */
    public int countdownSeconds;

    /**
     * Non-null only while a countdown runs. They are cancelled and nulled on message 202 or in
     * onDestroy.
     */
    public Timer countdownTimer;
    public RegisterCountdownTask countdownTask;

    /**
     * A delay of 0 runs the first tick at once, then every 1000 ms on the Timer thread.
     */
    public static void startCountdown(RegisterActivity activity) {
        activity.countdownSeconds = 60;
        activity.countdownTimer = new Timer();
        activity.countdownTask = new RegisterCountdownTask(activity);
        activity.countdownTimer.schedule(activity.countdownTask, 0L, 1000L);
    }

    /**
     * Bound to the main thread that creates the activity. Message 201 redraws the seconds, and
     * message 202 restores the label, re-enables clicks and drops the timer and task so a new
     * countdown can start.
     */
    @SuppressLint({"HandlerLeak"})
    public final Handler countdownHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 201:
                    RegisterActivity.this.sendCodeView.setText(RegisterActivity.this.countdownSeconds + "S");
                    return;
                case 202:
                    RegisterActivity.this.sendCodeView.setText(RegisterActivity.this.getString(R.string.send_verification_code));
                    RegisterActivity.this.sendCodeView.setClickable(true);
                    if (RegisterActivity.this.countdownTimer != null) {
                        RegisterActivity.this.countdownTimer.cancel();
                        RegisterActivity.this.countdownTimer = null;
                    }
                    if (RegisterActivity.this.countdownTask != null) {
                        RegisterActivity.this.countdownTask.cancel();
                        RegisterActivity.this.countdownTask = null;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar(true);
        setContentView(R.layout.activity_register);
        this.phoneInput = (EditText) findViewById(R.id.etPhone);
        this.passwordInput = (ExtEditText) findViewById(R.id.etPassword);
        this.confirmPasswordInput = (ExtEditText) findViewById(R.id.etConfirmPassword);
        this.codeInput = (EditText) findViewById(R.id.etVerification);
        this.sendCodeView = (TextView) findViewById(R.id.tvSendVerification);
        this.agreeCheckBox = (CheckBox) findViewById(R.id.cbAgree);
        TextView statementTextView = (TextView) findViewById(R.id.statement);
        statementTextView.append("已阅读并同意");
        SpannableString serviceProtocolSpan = new SpannableString("《医生服务协议》");
        SpanUtils.applyClickSpan(serviceProtocolSpan, getResources().getColor(R.color.main), 0, new RegisterServiceAgreementClickListener(this));
        statementTextView.append(serviceProtocolSpan);
        statementTextView.append("和");
        SpannableString privacyPolicySpan = new SpannableString("《隐私政策》");
        SpanUtils.applyClickSpan(privacyPolicySpan, getResources().getColor(R.color.main), 0, new RegisterPrivacyPolicyClickListener(this));
        statementTextView.append(privacyPolicySpan);
        statementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Fixes the button width at the size of its initial label, so countdown texts such as
        // "45S" do not resize it.
        this.sendCodeView.measure(0, 0);
        this.sendCodeView.getLayoutParams().width = this.sendCodeView.getMeasuredWidth();
        this.sendCodeView.setOnClickListener(new SendCodeClickListener(this));
        findViewById(R.id.ivBack).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.tvRegister).setOnClickListener(new RegisterSubmitClickListener(this));
        // Each password field has its own toggle, so revealing one field does not reveal the
        // other.
        this.passwordInput.setOnDrawableClickListener(new RegisterPasswordToggle(this));
        this.confirmPasswordInput.setOnDrawableClickListener(new RegisterConfirmPasswordToggle(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the timer so RegisterCountdownTask posts nothing to countdownHandler after the
        // activity is destroyed.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
        if (this.countdownTask != null) {
            this.countdownTask.cancel();
            this.countdownTask = null;
        }
    }
}
