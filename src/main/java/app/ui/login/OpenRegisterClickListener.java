/*
 * Click listener on the login screen that opens RegisterActivity through BaseActivity.launch,
 * using the login activity as the starting point; the clicked view is not used.
 */
package app.ui.login;

import android.view.View;

import base.BaseActivity;

import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;
import com.calrolio.zhitaixin.doctor.ui.login.RegisterActivity;

public final class OpenRegisterClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public OpenRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.launch(activity, RegisterActivity.class);
    }
}
