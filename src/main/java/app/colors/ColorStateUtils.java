/*
 * Static helpers for color state lists. sanitizeColorStateList turns a null list into a single
 * transparent color and, on some API levels, logs a warning about a transparent default color.
 * isActiveState decides whether a view's state set counts as active, meaning enabled and also
 * interacted with.
 */
package app.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

/** Utility class for ColorState. */
public final class ColorStateUtils {

  /**
   * State set for enabled plus pressed, used to look up the pressed color when checking a list.
   */
  public static final int[] enabledPressedStates =
      new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};
  public static final String TAG = ColorStateUtils.class.getSimpleName();

  public static ColorStateList sanitizeColorStateList(ColorStateList colorStateList) {
    if (colorStateList == null) {
      return ColorStateList.valueOf(Color.TRANSPARENT);
    }

    // Runs only on API 22 through 27 inclusive, and only logs. The list is returned unchanged on
    // every path except the null case.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
        && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
      // getColorForState falls back to TRANSPARENT when no entry matches, so a list with no
      // pressed entry never triggers the warning.
      if (Color.alpha(colorStateList.getDefaultColor()) == 0
          && Color.alpha(colorStateList.getColorForState(enabledPressedStates, Color.TRANSPARENT))
              != 0) {
        Log.w(
            TAG,
            "Use a non-transparent color for the default color as it will be used to finish"
                + " ripple animations.");
      }
    }

    return colorStateList;
  }

  public static boolean isActiveState(int[] stateSet) {
    boolean enabled = false;
    boolean interactedState = false;

    // Example: {enabled, pressed} gives true, while {pressed} alone or an empty array gives false.
    // A null array throws NullPointerException in the loop.
    for (int state : stateSet) {
      if (state == android.R.attr.state_enabled) {
        enabled = true;
      } else if (state == android.R.attr.state_focused
          || state == android.R.attr.state_pressed
          || state == android.R.attr.state_hovered) {
        interactedState = true;
      }
    }

    return enabled && interactedState;
  }
}
