/*
 * Click listener that ends the password-change activity it was given by calling finish, without
 * running that activity's back-press handling.
 */
package app.settings;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.setting.ModifyPasswordActivity;

public final class ModifyPasswordFinishListener implements View.OnClickListener {
    public final ModifyPasswordActivity activity;
    public ModifyPasswordFinishListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
