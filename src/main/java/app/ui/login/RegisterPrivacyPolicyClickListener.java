/*
 * Tap handler on RegisterActivity that opens the policy dialog through DialogHelper.showPolicy.
 * The boolean it passes is what separates it from the agreement link.
 */
package app.ui.login;

import android.view.View;

import app.dialog.DialogHelper;

import com.calrolio.zhitaixin.doctor.ui.login.RegisterActivity;

public final class RegisterPrivacyPolicyClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public RegisterPrivacyPolicyClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes true. RegisterServiceAgreementClickListener shows the same policy dialog with false.
        DialogHelper.showPolicy(activity, true);
    }
}
