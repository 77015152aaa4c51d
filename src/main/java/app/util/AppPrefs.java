/*
 * Holds one static, mutable SharedPreferences reference, null until assigned.
 */
package app.util;

import android.content.SharedPreferences;

public final class AppPrefs {
    public static SharedPreferences preferences;
}
