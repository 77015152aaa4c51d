/*
 * Signs a doctor in by SMS code or by password. onClick dispatches each tap: sending a code goes
 * to LoginSendCodeCallback, and logging in goes to LoginCallback or LoginResultCallback depending
 * on loginType. parseLoginResponse fills the shared UserSession singleton and stores it through
 * DoctorDao. handleLoginResponse then opens MainActivity, or first queries the platform config
 * when the contract is not yet agreed, and onActivityResult handles the answer to request 111. The
 * resend countdown runs a CountdownTask on a Timer once per second, and countdownHandler updates
 * the send button on the main thread.
 */
package com.calrolio.zhitaixin.doctor.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.CenteredDialog;
import app.dialog.DialogHelper;
import app.dialog.DismissClickListener;
import app.dialog.DismissWrapperClickListener;
import app.dialog.PrivacyPolicyClickListener;
import app.dialog.ServiceAgreementClickListener;
import app.http.ApiClient;
import app.http.LenientJsonObject;
import app.http.Param;
import app.http.RequestJson;
import app.ui.login.AgreementCallback;
import app.ui.login.ClearCheckClickListener;
import app.ui.login.CountdownTask;
import app.ui.login.LoginCallback;
import app.ui.login.LoginResultCallback;
import app.ui.login.LoginSendCodeCallback;
import app.ui.login.NoOpClickListener;
import app.ui.login.OpenRegisterClickListener;
import app.ui.login.LoginServiceAgreementClickListener;
import app.ui.login.PasswordVisibilityToggle;
import app.ui.login.PushAuthorizedCheckedListener;
import app.ui.login.LoginPrivacyPolicyClickListener;
import app.data.doctor.DoctorDao;
import app.util.AppPrefs;
import app.util.SpanUtils;
import session.UserSession;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.MainActivity;
import com.calrolio.zhitaixin.doctor.ui.setting.ModifyPasswordActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.calrolio.zhitaixin.doctor.widget.ExtEditText;

import common.PasswordEncryptor;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press always falls
     * outside the 3000 ms window and only shows the toast.
     */
    public long backPressTime = 0;

    public TextView verificationLoginTab;
    public TextView forgetPasswordView;
    public TextView passwordLoginTab;
    public EditText phoneInput;
    public ExtEditText passwordInput;
    public EditText codeInput;
    public TextView sendCodeView;
    public CheckBox agreeCheckBox;
    public TextView welcomeView;
    public ConstraintLayout verificationLayout;

    /**
     * Selects which request the login button sends: 0 for SMS code, 1 for password. Any other
     * value sends none.
     */
    public int loginType;

    /**
     * Remaining seconds drawn on the send button when message 101 arrives, for example "45S".
     * startCountdown sets it to 60.
     */
    public int countdownSeconds;

    /**
     * Non-null only while a countdown runs. It is cancelled and nulled on message 102 or in
     * onDestroy.
     */
    public Timer countdownTimer;

    public CountdownTask countdownTask;

    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, which is
     * the main thread, so view updates from the Timer thread pass through it. Message 101 redraws
     * the seconds. Message 102 restores the label, re-enables clicks, and cancels and nulls the
     * timer and task, so the next startCountdown begins fresh. Other codes are ignored.
     */
    @SuppressLint({"HandlerLeak"})
    public final Handler countdownHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    LoginActivity.this.sendCodeView.setText(LoginActivity.this.countdownSeconds + "S");
                    return;
                case 102:
                    LoginActivity.this.sendCodeView.setText(LoginActivity.this.getString(R.string.send_verification_code));
                    LoginActivity.this.sendCodeView.setClickable(true);
                    if (LoginActivity.this.countdownTimer != null) {
                        LoginActivity.this.countdownTimer.cancel();
                        LoginActivity.this.countdownTimer = null;
                    }
                    if (LoginActivity.this.countdownTask != null) {
                        LoginActivity.this.countdownTask.cancel();
                        LoginActivity.this.countdownTask = null;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * A delay of 0 runs the task at once, then every 1000 ms on the Timer's own thread.
     */
    public static void startCountdown(LoginActivity activity) {
        activity.countdownSeconds = 60;
        activity.countdownTimer = new Timer();
        activity.countdownTask = new CountdownTask(activity);
        activity.countdownTimer.schedule(activity.countdownTask, 0L, 1000L);
    }

    /**
     * The loading dialog is dismissed only on the MainActivity path. When the contract is not
     * agreed, it stays up while AgreementCallback handles the config reply.
     */
    public static void handleLoginResponse(LoginActivity activity, LenientJsonObject jsonObject) {
        UserSession userSession = parseLoginResponse(jsonObject);
        if (userSession.hasAgreeContract) {
            BaseActivity.startPage(activity, MainActivity.class);
            activity.finish();
            DialogHelper.dismissLoading();
        } else {
            ApiClient.request("https://api.example/web/common/queryPlatConfig.do", new AgreementCallback(activity), new RequestJson().toString(), false);
        }
    }

    /**
     * Writes into the shared singleton rather than a new object. With no data object, the session
     * is returned unchanged and nothing is saved. With data but no user object, only the token
     * fields are updated and then saved. Missing strings become "" and missing numbers become 0,
     * so both flags read false.
     */
    public static UserSession parseLoginResponse(LenientJsonObject jsonObject) {
        JSONObject dataObject = jsonObject.optJSONObject("data");
        UserSession session = UserSession.getInstance();
        if (dataObject != null) {
            session.token = dataObject.optString("token");
            session.loginAuthCode = dataObject.optString("login_auth_code");
            session.loginAuthTimestamp = dataObject.optLong("login_auth_timestamp");
            JSONObject userObject = dataObject.optJSONObject("user");
            if (userObject != null) {
                session.doctorId = userObject.optString("doctor_id");
                session.userNick = userObject.optString("user_nick");
                session.userIcon = userObject.optString("user_icon");
                session.hospitalId = userObject.optString("hospital_id");
                // The flag is true only for exactly 1. A value of 2 or a missing key gives false.
                session.isPlat = userObject.optInt("is_plat") == 1;
                session.phone = userObject.optString("user_phone");
                session.userName = userObject.optString("user_name");
                session.hospitalName = userObject.optString("hospital_name");
                session.hasAgreeContract = userObject.optInt("has_agree_contract") == 1;
                session.gender = userObject.optInt("gender");
                session.escortorId = userObject.optInt("escortor_id", 0);
                session.role = userObject.optInt("interpret_data_permission");
            }
            DoctorDao.getInstance().saveDoctor(session);
        }
        return session;
    }

    /**
     * Mode 0 shows the SMS code fields and mode 1 shows the password field. Hidden inputs use
     * INVISIBLE, so they keep their space and the layout does not shift. Any call clears the
     * phone, code and password inputs. An unknown type changes no visibility.
     */
    public final void switchLoginMode(int type) {
        this.loginType = type;
        switch (type) {
            case 0:
                this.passwordInput.setVisibility(View.INVISIBLE);
                this.verificationLayout.setVisibility(View.VISIBLE);
                this.passwordLoginTab.setVisibility(View.VISIBLE);
                this.forgetPasswordView.setVisibility(View.GONE);
                this.verificationLoginTab.setVisibility(View.GONE);
                break;
            case 1:
                this.passwordInput.setVisibility(View.VISIBLE);
                this.verificationLayout.setVisibility(View.INVISIBLE);
                this.passwordLoginTab.setVisibility(View.GONE);
                this.forgetPasswordView.setVisibility(View.VISIBLE);
                this.verificationLoginTab.setVisibility(View.VISIBLE);
                break;
        }
        this.phoneInput.getText().clear();
        this.codeInput.getText().clear();
        this.passwordInput.getText().clear();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 111, RESULT_OK opens MainActivity and then reports the agreement to the
        // server. Any other result clears the session.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                BaseActivity.startPage(this, MainActivity.class);
                finish();
                // MainActivity starts before the server confirms the agreement. The reply goes to
                // LoginAgreementCallback, which ignores its content.
                ApiClient.request("https://api.example/web/doctor/app/fhm/login/agreeContract.do", new LoginAgreementCallback(), new RequestJson().toString(), true);
                return;
            }
            UserSession.clear();
        }
    }

    @Override
    public final void onBackPressed() {
        // Two presses within 3000 ms exit. A press at 10000 followed by one at 12500 gives a 2500
        // ms gap, so the activity finishes. A second press at 14000 gives 4000 ms, so the toast
        // shows again and the time resets.
        if (System.currentTimeMillis() - this.backPressTime <= 3000) {
            finish();
            return;
        }
        this.backPressTime = System.currentTimeMillis();
        DialogHelper.showToast(this, R.string.back_again_to_quit);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Dispatches by view id. Forgot password opens ModifyPasswordActivity with
        // intent_modify_way 2, and the two tabs switch login mode, which also clears every input.
        if (vId == R.id.tvForgetPassword) {
            Intent intent = new Intent();
            intent.putExtra("intent_modify_way", 2);
            BaseActivity.startPageWithIntent(this, intent, ModifyPasswordActivity.class, true);
        } else if (vId == R.id.tvPasswordLogin) {
            switchLoginMode(1);
        } else if (vId == R.id.tvVerificationLogin) {
            switchLoginMode(0);
        } else if (vId == R.id.tvSendVerification) {
            // The phone number is sent as typed, with no local check here, and this method does
            // not start the countdown itself.
            DialogHelper.showLoadingWithOptions(this, true, R.string.waiting);
            ApiClient.request("https://api.example/web/doctor/app/fhm/mobile/validate/code/sendValidateCode.do", new LoginSendCodeCallback(this), new RequestJson(new Param("user_phone", this.phoneInput.getText().toString())).toString(), false);
        } else if (vId == R.id.tvLogin) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.codeInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Without the agreement box checked, no loading dialog is shown and no request is
            // sent.
            if (!this.agreeCheckBox.isChecked()) {
                DialogHelper.showToast(this, R.string.agree_protocol_first);
            } else {
                DialogHelper.showLoadingMessage(this, R.string.logging);
                switch (this.loginType) {
                    case 0:
                        ApiClient.request("https://api.example/web/doctor/app/fhm/login/mobileValidateCodeLogin.do", new LoginCallback(this), new RequestJson(new Param[]{new Param("user_phone", this.phoneInput.getText().toString()), new Param("user_phone_code", this.codeInput.getText().toString())}).toString(), false);
                        return;
                    case 1:
                        // The password is encrypted with PasswordEncryptor before sending. The SMS code
                        // in mode 0 is sent as entered.
                        ApiClient.request("https://api.example/web/doctor/app/fhm/login/mobilePasswordLogin.do", new LoginResultCallback(this), new RequestJson(new Param[]{new Param("user_phone", this.phoneInput.getText().toString()), new Param("user_pass", PasswordEncryptor.encrypt(this.passwordInput.getText().toString()))}).toString(), false);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar(true);
        this.loginType = getIntent().getIntExtra("intent_login_type", 0);
        setContentView(R.layout.activity_login);
        this.verificationLoginTab = (TextView) findViewById(R.id.tvVerificationLogin);
        this.forgetPasswordView = (TextView) findViewById(R.id.tvForgetPassword);
        this.passwordLoginTab = (TextView) findViewById(R.id.tvPasswordLogin);
        this.phoneInput = (EditText) findViewById(R.id.etPhone);
        this.passwordInput = (ExtEditText) findViewById(R.id.etPassword);
        this.codeInput = (EditText) findViewById(R.id.etVerification);
        this.sendCodeView = (TextView) findViewById(R.id.tvSendVerification);
        this.verificationLayout = (ConstraintLayout) findViewById(R.id.layoutVerification);
        this.welcomeView = (TextView) findViewById(R.id.tvWelcome);
        this.agreeCheckBox = (CheckBox) findViewById(R.id.cbAgree);
        this.welcomeView.getPaint().setFakeBoldText(true);
        // Measuring with unspecified specs and fixing the width to the result keeps the button the
        // size of its initial label when the text later changes to forms like "60S".
        this.sendCodeView.measure(0, 0);
        this.sendCodeView.getLayoutParams().width = this.sendCodeView.getMeasuredWidth();
        this.verificationLoginTab.setOnClickListener(this);
        this.forgetPasswordView.setOnClickListener(this);
        this.passwordLoginTab.setOnClickListener(this);
        this.sendCodeView.setOnClickListener(this);
        findViewById(R.id.tvRegister).setOnClickListener(new OpenRegisterClickListener(this));
        this.passwordInput.setOnDrawableClickListener(new PasswordVisibilityToggle(this));
        TextView statementTextView = (TextView) findViewById(R.id.statement);
        // The statement is built from plain text and two clickable spans. The movement method set
        // afterwards is what lets taps on the spans reach their listeners.
        statementTextView.append("已阅读并同意");
        SpannableString serviceProtocolSpan = new SpannableString("《医生服务协议》");
        SpanUtils.applyClickSpan(serviceProtocolSpan, getResources().getColor(R.color.main), 0, new LoginServiceAgreementClickListener(this));
        statementTextView.append(serviceProtocolSpan);
        statementTextView.append("和");
        SpannableString privacyPolicySpan = new SpannableString("《隐私政策》");
        SpanUtils.applyClickSpan(privacyPolicySpan, getResources().getColor(R.color.main), 0, new LoginPrivacyPolicyClickListener(this));
        statementTextView.append(privacyPolicySpan);
        statementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tvLogin).setOnClickListener(this);
        // Sets up the SMS code mode and clears the inputs before any first-start dialog appears.
        switchLoginMode(0);
        // The dialog appears while first_start_up is missing or true, and this method only reads
        // the flag. It cannot be cancelled, so the user must tap Agree, which runs a
        // NoOpClickListener through DismissClickListener, or Deny, which runs a
        // ClearCheckClickListener through DismissWrapperClickListener.
        if (AppPrefs.preferences.getBoolean("first_start_up", true)) {
            NoOpClickListener onConfirmClickListener = new NoOpClickListener();
            ClearCheckClickListener onCancelClickListener = new ClearCheckClickListener(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null, false);
            CenteredDialog privacyDialog = new CenteredDialog(this, dialogView);
            privacyDialog.setCancelable(false);
            ((TextView) dialogView.findViewById(R.id.tvAgree)).setOnClickListener(new DismissClickListener(privacyDialog, onConfirmClickListener));
            ((TextView) dialogView.findViewById(R.id.tvDeny)).setOnClickListener(new DismissWrapperClickListener(privacyDialog, onCancelClickListener));
            ((TextView) dialogView.findViewById(R.id.tvTitle)).getPaint().setFakeBoldText(true);
            TextView privacyTextView = (TextView) dialogView.findViewById(R.id.statement);
            privacyTextView.append("感谢您使用亲贝心APP，在您使用本软件过程中，我们可能会对您的部分个人信息进行收集、使用和共享。请您仔细阅读");
            SpannableString userAgreementSpan = new SpannableString("《用户协议》");
            SpanUtils.applyClickSpan(userAgreementSpan, getResources().getColor(R.color.main), 0, new ServiceAgreementClickListener(this));
            privacyTextView.append(userAgreementSpan);
            privacyTextView.append("与");
            SpannableString privacyPolicySpan2 = new SpannableString("《隐私政策》");
            SpanUtils.applyClickSpan(privacyPolicySpan2, getResources().getColor(R.color.main), 0, new PrivacyPolicyClickListener(this));
            privacyTextView.append(privacyPolicySpan2);
            privacyTextView.append("，并确定完全了解我们对您个人信息的处理规则。如您同意《服务协议》与《隐私政策》，请点击“同意”开始使用亲贝心，我们会尽全力保护您的个人信息安全。");
            privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // Width is the screen width minus 50dp. For example, a 1080px screen at density 3
            // gives 1080 - 150 = 930px.
            privacyDialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels - AppUtils.dp2px(this, 50.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
            privacyDialog.show();
        }
        // Attached last, so nothing in onCreate fires PushAuthorizedCheckedListener.
        this.agreeCheckBox.setOnCheckedChangeListener(new PushAuthorizedCheckedListener());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the CountdownTask from posting to countdownHandler after the
        // activity is gone.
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
