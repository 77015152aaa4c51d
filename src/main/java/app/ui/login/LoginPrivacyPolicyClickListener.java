/*
 * Tap handler on LoginActivity that opens the policy dialog through DialogHelper.showPolicy. The
 * boolean it passes is what separates it from the other link on this screen.
 */
package app.ui.login;

import android.view.View;

import app.dialog.DialogHelper;

import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;

public final class LoginPrivacyPolicyClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginPrivacyPolicyClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes true. LoginServiceAgreementClickListener shows the same policy dialog with false.
        DialogHelper.showPolicy(activity, true);
    }
}
