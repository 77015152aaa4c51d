/*
 * Toggles the confirm-password field between visible and masked text. The current transformation
 * method is read as the state, and the trailing icon is swapped to match, so the field and icon
 * always change together.
 */
package app.settings;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.setting.ModifyPasswordActivity;
import com.calrolio.zhitaixin.doctor.widget.ExtEditText;

public final class PasswordConfirmVisibilityToggle implements ExtEditText.OnDrawableClickListener {
    public final ModifyPasswordActivity activity;

    public PasswordConfirmVisibilityToggle(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawableClick(int position) {
        // Ignores position, so a tap on any compound drawable toggles. If the field currently
        // shows plain text it goes back to masking and shows the hide icon; otherwise it reveals
        // the text and shows the show icon.
        if (activity.confirmPasswordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            activity.confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.confirmPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_password_hide, 0);
        } else {
            activity.confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.confirmPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_password_show, 0);
        }
    }
}
