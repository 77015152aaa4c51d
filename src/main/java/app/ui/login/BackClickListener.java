/*
 * Click listener that routes a click on the register screen to the activity's back handling, the
 * same path the system back button takes.
 */
package app.ui.login;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.login.RegisterActivity;

public final class BackClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public BackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
