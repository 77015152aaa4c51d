/*
 * Shows or hides the confirm-password text when its end icon is tapped, and swaps the icon to
 * match. The field's current transformation method is the only record of its state; no separate
 * flag is kept.
 */
package login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.login.RegisterActivity;
import com.calrolio.zhitaixin.doctor.widget.ExtEditText;

public final class RegisterConfirmPasswordToggle implements ExtEditText.OnDrawableClickListener {
    public final RegisterActivity activity;

    public RegisterConfirmPasswordToggle(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawableClick(int which) {
        // Only the end drawable (index 2) toggles the visibility.
        if (which == 2) {
            ExtEditText input = activity.confirmPasswordInput;
            // Any other method, null included, counts as hidden, so the first tap always reveals
            // the text and sets the show icon.
            if (input.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Passing 0 for the start, top and bottom sides removes any drawable the field had
                // there, leaving only the end icon.
                input.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_password_hide, 0);
            } else {
                input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                input.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_password_show, 0);
            }
        }
    }
}
