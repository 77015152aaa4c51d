/*
 * String helpers for score text. setText joins with +, so prefix "Score: " and value 8 show
 * "Score: 8".
 */
package app.util;

import android.widget.TextView;

public final class ScoreTextBinder {

    /**
     * text followed by suffix
     */
    public static String appendText(String text, String suffix) {
        return text + suffix;
    }

    /**
     * shows prefix followed by value
     */
    public static void setText(String prefix, int value, TextView textView) {
        textView.setText(prefix + value);
    }
}
