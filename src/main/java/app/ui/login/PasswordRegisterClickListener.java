package app.ui.login;

import android.view.View;

import app.dialog.DialogHelper;

import com.calrolio.zhitaixin.doctor.ui.login.RegisterActivity;

public final class PasswordRegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public PasswordRegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes false. SmsRegisterClickListener shows the same policy dialog with true.
        DialogHelper.showPolicy(activity, false);
    }
}
