package app.ui.login;

import android.view.View;

import app.dialog.DialogHelper;

import com.calrolio.zhitaixin.doctor.ui.login.RegisterActivity;

public final class SmsRegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public SmsRegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes true. PasswordRegisterClickListener shows the same policy dialog with false.
        DialogHelper.showPolicy(activity, true);
    }
}
