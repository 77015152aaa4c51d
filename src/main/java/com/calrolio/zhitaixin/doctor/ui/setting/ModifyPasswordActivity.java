/*
 * Lets the signed-in doctor change a password by SMS code or by old password, or reset a forgotten
 * one by phone number. The mode comes from the "intent_modify_way" extra, and setModifyWay
 * switches the visible inputs. A successful code send starts a Timer running a CountdownTask every
 * second, and messageHandler turns messages 101 and 102 into the countdown label or a re-enabled
 * button. The complete button posts a reset or change request with passwords run through
 * PasswordEncryptor. The timer and task are shared by the handler, the send callback and
 * onDestroy, and each of them cancels and nulls both.
 */
package com.calrolio.zhitaixin.doctor.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.http.Param;
import app.http.RequestJson;
import app.settings.CountdownTask;
import app.settings.ModifyPasswordFinishListener;
import app.settings.ChangePasswordCallback;
import app.settings.ResetPasswordCallback;
import app.settings.PasswordConfirmVisibilityToggle;
import app.settings.PasswordVisibilityToggle;
import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.ExtEditText;
import com.calrolio.zhitaixin.doctor.widget.TitleBar;

import common.PasswordEncryptor;

import java.util.Timer;

import org.json.JSONException;

import session.UserSession;

/**
 * 修改密码界面
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    // 修改方式:0-验证码修改，1-旧密码修改，2-忘记密码
    public int modifyWay;

    /**
     * Shown only in code mode; onCreate appends the masked session phone to its existing text.
     */
    public TextView loginNumView;                      // 手机号
    /**
     * Visible only in forgot-password mode, where it supplies the number both for sending the code
     * and for the reset.
     */
    public EditText phoneInput;                        // 手机号输入框
    /**
     * Holds the code input and send button; visible in modes 0 and 2, gone in mode 1.
     */
    public ConstraintLayout verificationLayout;        // 验证码修改(Layout)
    /**
     * Its text names the other mode; in mode 2 it is INVISIBLE, so it cannot be tapped there.
     */
    public TextView changeWayView;                     // 修改方式切换

    public EditText verificationInput;                 // 验证码输入框
    public EditText oldPasswordInput;                  // 旧密码输入框
    /**
     * ExtEditText is used so a click on its drawable can be hooked to PasswordVisibilityToggle.
     */
    public ExtEditText newPasswordInput;               // 新密码输入框
    public ExtEditText confirmPasswordInput;           // 确认密码输入框

    public TextView sendCodeView;                      // 发送验证码
    public TextView completeView;                      // 完成

    /**
     * Set to 60 when a code is sent; the label shows this value on every message 101.
     */
    public int countdownSeconds;                       // 验证码倒计时
    /**
     * Non-null only while a countdown runs; it is replaced on each successful send and cancelled
     * on message 102 and in onDestroy.
     */
    public Timer countdownTimer;
    public CountdownTask countdownTask;

    // 验证码倒计时Handler
    public final Handler messageHandler = new Handler() {
        // Created without a Looper, so it binds to the thread that builds the activity. Code 101
        // repaints the remaining seconds, so 60 shows as "60S". Code 102 restores the send label,
        // makes it clickable again, and cancels and drops both the timer and the task so a later
        // send starts fresh.
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {            // 更新计时
                sendCodeView.setText(countdownSeconds + "S");
            } else if (msg.what == 102) {   // 计时结束
                sendCodeView.setText(getString(R.string.send_verification_code));
                sendCodeView.setClickable(true);
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                if (countdownTask != null) {
                    countdownTask.cancel();
                    countdownTask = null;
                }
            }
        }
    };

    // 界面创建
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取修改方式
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, so callers that pass nothing open the code-based
        // mode.
        modifyWay = intent.getIntExtra("intent_modify_way", 0);
        // 设置布局
        setContentView(R.layout.activity_modify_password);
        // 返回逻辑
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(new ModifyPasswordFinishListener(this));

        phoneInput = findViewById(R.id.etPhoneNum);
        verificationLayout = findViewById(R.id.layoutVerification);
        loginNumView = findViewById(R.id.tvLoginNum);
        verificationInput = findViewById(R.id.etVerification);
        oldPasswordInput = findViewById(R.id.etOldPassword);
        newPasswordInput = findViewById(R.id.etNewPassword);
        confirmPasswordInput = findViewById(R.id.etConfirmPassword);
        changeWayView = findViewById(R.id.tvChangeWay);
        sendCodeView = findViewById(R.id.tvSendVerification);
        completeView = findViewById(R.id.tvComplete);
        // 设置固定获取完整布局信息
        sendCodeView.measure(0, 0);
        ViewGroup.LayoutParams params = sendCodeView.getLayoutParams();
        params.width = sendCodeView.getMeasuredWidth();
        // 设置默认电话号码
        UserSession userInfo = UserSession.getInstance();
        // The number is masked as its first three digits, one asterisk per digit beyond five, then
        // its last two digits; for 12345678901 (11 digits) that gives "123" plus 6 asterisks plus
        // "01".
        String loginNum = userInfo.phone;
        if (!TextUtils.isEmpty(loginNum)) {
            String header = loginNum.substring(0, 3);
            String hide = "";
            for (int i = 0; i < loginNum.length() - 5; i++) {
                hide += "*";
            }
            String ender = loginNum.substring(loginNum.length() - 2);
            loginNum = header + hide + ender;
            // append keeps whatever label text the layout already set in front of the masked
            // number.
            loginNumView.append(loginNum);
        }
        // 设置按钮点击
        changeWayView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        completeView.setOnClickListener(this);
        // 密码显示开关
        newPasswordInput.setOnDrawableClickListener(new PasswordVisibilityToggle(this));
        confirmPasswordInput.setOnDrawableClickListener(new PasswordConfirmVisibilityToggle(this));
        // 修改方式
        setModifyWay(modifyWay);
    }

    // 界面注销回调
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the timer so the task does not keep firing after the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    // 按钮点击逻辑
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // From code mode the toggle goes to old-password mode; from any other mode it returns to
        // code mode.
        if (id == R.id.tvChangeWay) {               // 修改方式切换
            if (modifyWay == 0) {
                setModifyWay(1);
            } else {
                setModifyWay(0);
            }
        } else if (id == R.id.tvSendVerification) { // 发送验证码
            // Forgot-password mode sends to the typed number; the other modes send to the number
            // held in the session.
            if (modifyWay == 2) {
                sendVerificationCode(phoneInput.getText().toString());
            } else {
                UserSession userInfo = UserSession.getInstance();
                sendVerificationCode(userInfo.phone);
            }
        } else if (id == R.id.tvComplete) {         // 完成
            // The loading message is shown before either request; this method does not dismiss it.
            DialogHelper.showLoadingMessage(this, R.string.waiting);
            // Modes 0 and 2 both reset by verification code; only mode 1 uses the old password.
            if (modifyWay == 2 || modifyWay == 0) {
                UserSession userInfo = UserSession.getInstance();
                String phone = userInfo.phone;
                // 忘记密码时验证码发到输入的手机号，重置也用它
                if (modifyWay == 2 || TextUtils.isEmpty(phone)) {
                    phone = phoneInput.getText().toString();
                }
                // The last argument is false only in forgot-password mode, the same value the
                // code-sending request passes.
                ApiClient.request("https://api.example/service-web/doctor/app/fhm/personal/resetPwd.do",
                        new ResetPasswordCallback(this),
                        new RequestJson(new Param("user_phone_code", verificationInput.getText().toString()),
                                new Param("user_pass", PasswordEncryptor.encrypt(newPasswordInput.getText().toString())),
                                new Param("user_pass_confirm", PasswordEncryptor.encrypt(confirmPasswordInput.getText().toString())),
                                new Param("user_phone", phone)
                        ).toString(), modifyWay != 2);
            } else {
                // Mode 1 sends the old, new and confirmation passwords, each encrypted, with no
                // phone or code.
                ApiClient.request("https://api.example/service-web/doctor/app/fhm/personal/saveOrUpdatePwd.do",
                        new ChangePasswordCallback(this),
                        new RequestJson(new Param("user_pass_old", PasswordEncryptor.encrypt(oldPasswordInput.getText().toString())),
                                new Param("user_pass", PasswordEncryptor.encrypt(newPasswordInput.getText().toString())),
                                new Param("user_pass_confirm", PasswordEncryptor.encrypt(confirmPasswordInput.getText().toString()))
                        ).toString(), true);
            }
        }
    }

    // 切换修改方式
    public final void setModifyWay(int modifyWay) {
        // The mode is stored first because onClick reads modifyWay to pick the request and the
        // phone source.
        this.modifyWay = modifyWay;
        if (this.modifyWay == 0) {   // 验证码
            loginNumView.setVisibility(View.VISIBLE);
            phoneInput.setVisibility(View.GONE);
            changeWayView.setVisibility(View.VISIBLE);
            changeWayView.setText(getString(R.string.password_modify_password));
            oldPasswordInput.setVisibility(View.GONE);
            verificationLayout.setVisibility(View.VISIBLE);
        } else if (this.modifyWay == 1) {   // 旧密码
            loginNumView.setVisibility(View.GONE);
            phoneInput.setVisibility(View.GONE);
            changeWayView.setVisibility(View.VISIBLE);
            changeWayView.setText(getString(R.string.verification_modify_password));
            oldPasswordInput.setVisibility(View.VISIBLE);
            verificationLayout.setVisibility(View.GONE);
        } else {                                                                // 忘记密码
            loginNumView.setVisibility(View.GONE);
            phoneInput.setVisibility(View.VISIBLE);
            changeWayView.setVisibility(View.INVISIBLE);
            oldPasswordInput.setVisibility(View.GONE);
            verificationLayout.setVisibility(View.VISIBLE);
        }
        // Clears every code and password field so text typed in one mode is not sent by another.
        verificationInput.getText().clear();
        oldPasswordInput.getText().clear();
        newPasswordInput.getText().clear();
        confirmPasswordInput.getText().clear();
    }

    // 发送验证码
    public final void sendVerificationCode(String phone) {
        // Posts only the phone number as user_phone; the countdown starts only after the reply
        // reports success.
        ApiClient.request("https://api.example/service-web/doctor/app/fhm/mobile/validate/code/sendValidateCode.do",
                new MainThreadHandler() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            // Returns without parsing when the send view is null.
                            if (sendCodeView == null) {
                                return;
                            }
                            LenientJsonObject json = new LenientJsonObject(body);
                            if (json.optBoolean("success")) {            // 请求成功
                                // On success the button is disabled and the countdown restarts
                                // from 60.
                                sendCodeView.setClickable(false);
                                countdownSeconds = 60;
                                // 计时器（先停掉上一次发送的计时器）
                                if (countdownTimer != null) {
                                    // Timer.cancel also discards the task scheduled on it, so a
                                    // second successful send never leaves two countdowns running.
                                    countdownTimer.cancel();
                                }
                                countdownTimer = new Timer();
                                countdownTask = new CountdownTask(ModifyPasswordActivity.this);
                                // A zero delay makes the first tick fire at once, then one every
                                // 1000 ms.
                                countdownTimer.schedule(countdownTask, 0, 1000);
                            } else {                                            // 请求失败
                                // A failure reply with an empty msg shows nothing.
                                if (!TextUtils.isEmpty(json.optString("msg"))) {
                                    DialogHelper.showToastMessage(json.optString("msg"), ModifyPasswordActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                            // A body that cannot be parsed is reported as a send failure, the same
                            // as a transport failure below.
                            DialogHelper.showToast(ModifyPasswordActivity.this, R.string.send_fail);
                        }
                    }

                    @Override
                    public void onFailure(String responseBody, Throwable err) {
                        DialogHelper.showToast(ModifyPasswordActivity.this, R.string.send_fail);
                    }
                },
                new RequestJson(new Param("user_phone", phone)).toString(), false);
    }
}
