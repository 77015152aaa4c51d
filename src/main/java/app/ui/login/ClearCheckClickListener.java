/*
 * Click listener that unchecks the login screen's agreement check box, whichever view it is
 * attached to; the clicked view itself is ignored.
 */
package app.ui.login;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;

public final class ClearCheckClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public ClearCheckClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.agreeCheckBox.setChecked(false);
    }
}
