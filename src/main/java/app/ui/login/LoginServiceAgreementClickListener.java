/*
 * Tap handler on LoginActivity that opens the policy dialog through DialogHelper.showPolicy. Only
 * the boolean it passes differs from the privacy link's handler.
 */
package app.ui.login;

import android.view.View;

import app.dialog.DialogHelper;

import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;

public final class LoginServiceAgreementClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginServiceAgreementClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes false. LoginPrivacyPolicyClickListener shows the same policy dialog with true.
        DialogHelper.showPolicy(activity, false);
    }
}
