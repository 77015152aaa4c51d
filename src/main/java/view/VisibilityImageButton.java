/*
 * An image button that remembers the visibility last requested through setVisibility. Code can
 * change the shown visibility through applyVisibility without overwriting that remembered value,
 * and read it back later.
 */
package view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

@SuppressLint("AppCompatCustomView")
public class VisibilityImageButton extends ImageButton {
    public int userSetVisibility;

    /**
     * With setUserVisibility false, the view is hidden or shown, but userSetVisibility keeps the
     * last value set through setVisibility.
     */
    public final void applyVisibility(int visibility, boolean setUserVisibility) {
        super.setVisibility(visibility);
        if (setUserVisibility) {
            this.userSetVisibility = visibility;
        }
    }

    public final int getUserSetVisibility() {
        return userSetVisibility;
    }

    /**
     * Every ordinary setVisibility call is recorded as the user's choice.
     */
    @Override
    public void setVisibility(int visibility) {
        applyVisibility(visibility, true);
    }

    protected VisibilityImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
