/*
 * On click, shows a loading dialog and posts the phone number typed on the register screen as
 * user_phone in a JSON body to the send-validate-code endpoint. RegisterSendCodeCallback handles
 * the reply and closes the dialog.
 */
package app.ui.login;

import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.login.RegisterActivity;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

public final class SendCodeClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public SendCodeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RegisterActivity activity = this.activity;
        String url = "https://api.example" + "/yunyutong-web/doctor/app/fhm" + "/mobile/validate/code/sendValidateCode.do";

        // The dialog is shown before the request, because every path in RegisterSendCodeCallback
        // dismisses it.
        DialogHelper.showLoadingWithOptions(activity, true, R.string.waiting);
        // The number is read at click time, so it reflects whatever the field holds when tapped.
        String phone = activity.phoneInput.getText().toString();
        ApiClient.request(url, new RegisterSendCodeCallback(activity), new RequestJson(new Param("user_phone", phone)).toString(), false);
    }
}
