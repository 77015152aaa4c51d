/*
 * Toggles the new-password field between visible and masked text when its trailing icon is tapped.
 * The field's current transformation method serves as the only state, and the icon is reset to
 * match on every toggle.
 */
package app.settings;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.setting.ModifyPasswordActivity;
import com.calrolio.zhitaixin.doctor.widget.ExtEditText;

public final class PasswordVisibilityToggle implements ExtEditText.OnDrawableClickListener {

    public final ModifyPasswordActivity activity;
    public PasswordVisibilityToggle(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawableClick(int position) {
        // 2 is the right-hand compound drawable, where the toggle icon is set
        if (position == 2) {
            // Plain text switches to masking with the hide icon. Any other method, including the
            // initial password masking, switches to plain text with the show icon.
            if (activity.newPasswordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                activity.newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                activity.newPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_password_hide, 0);
            } else {
                activity.newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                activity.newPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_password_show, 0);
            }
        }
    }
}
