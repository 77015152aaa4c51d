/*
 * Tap handler on RegisterActivity that opens the policy dialog through DialogHelper.showPolicy.
 * Only the boolean it passes differs from the privacy link's handler.
 */
package app.ui.login;

import android.view.View;

import app.dialog.DialogHelper;

import com.calrolio.zhitaixin.doctor.ui.login.RegisterActivity;

public final class RegisterServiceAgreementClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterServiceAgreementClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes false. RegisterPrivacyPolicyClickListener shows the same policy dialog with true.
        DialogHelper.showPolicy(activity, false);
    }
}
