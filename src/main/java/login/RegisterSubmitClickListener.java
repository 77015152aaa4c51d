/*
 * Submits the registration form. It refuses to continue until the agreement box is checked, then
 * shows a loading dialog. It posts phone, code and both passwords as JSON, with RegisterCallback
 * handling the reply and closing the dialog.
 */
package login;

import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.login.RegisterActivity;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;
import common.PasswordEncryptor;

public final class RegisterSubmitClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RegisterActivity activity = this.activity;
        // This check runs before the loading dialog appears, so a refused tap leaves no dialog to
        // dismiss.
        if (!activity.agreeCheckBox.isChecked()) {
            DialogHelper.showToast(activity, R.string.agree_protocol_first);
            return;
        }
        String url = "https://api.example" + "/yunyutong-web/doctor/app/fhm" + "/register/mobileRegister.do";
        DialogHelper.showLoadingMessage(activity, R.string.waiting);
        // Every value is read from its field at click time. The two passwords each pass through
        // PasswordEncryptor.encrypt, while phone and code are sent as typed.
        ApiClient.request(url, new RegisterCallback(activity), new RequestJson(new Param[]{
                new Param("user_phone", activity.phoneInput.getText().toString()),
                new Param("user_phone_code", activity.codeInput.getText().toString()),
                new Param("user_pass", PasswordEncryptor.encrypt(activity.passwordInput.getText().toString())),
                new Param("user_pass_confirm", PasswordEncryptor.encrypt(activity.confirmPasswordInput.getText().toString()))}).toString(), false);
    }
}
