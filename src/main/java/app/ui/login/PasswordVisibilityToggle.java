/*
 * Shows or masks the login password when its trailing drawable is tapped. The transformation
 * method and the eye icon are swapped together, so the icon matches the current state.
 */
package app.ui.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;
import com.calrolio.zhitaixin.doctor.widget.ExtEditText;

public final class PasswordVisibilityToggle implements ExtEditText.OnDrawableClickListener {
    public final LoginActivity activity;

    public PasswordVisibilityToggle(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawableClick(int which) {
        // 2 is the slot where this code places the icon, the third argument of
        // setCompoundDrawablesWithIntrinsicBounds. Taps on other drawables are ignored.
        if (which == 2) {
            LoginActivity activity = this.activity;
            // Only a field currently showing plain text is switched to masked. Any other
            // transformation method, including none, switches it to visible.
            if (activity.passwordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                activity.passwordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_password_hide, 0);
            } else {
                activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                activity.passwordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_password_show, 0);
            }
        }
    }
}
