/*
 * Styles the whole of a SpannableString with a foreground color and a clickable span whose draw
 * state can set the text size, bold, link color and underline. applyStyledSpan does all the work,
 * and the other methods are shortcuts to it with fixed arguments: a null context, size 0 and no
 * bold. applyColorSpan also passes no link color and no listener, so its span does nothing when
 * clicked.
 */
package app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

public final class SpanUtils {

    public static void applyStyledSpan(SpannableString spannableString, int foreColor, int linkColor, Context context, int scales, boolean isBold, View.OnClickListener listener) {
        spannableString.setSpan(new ForegroundColorSpan(foreColor), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (context != null) {
                    // scales is read as sp and turned into pixels with scaledDensity plus half a
                    // pixel, so 14 at scaledDensity 3 gives 42.5. A null context leaves the size
                    // unchanged.
                    ds.setTextSize(scales * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
                }
                ds.setFakeBoldText(isBold);
                // A linkColor of 0 means no link styling, so neither the color nor the underline
                // is set here.
                if (linkColor != 0) {
                    ds.setColor(linkColor);
                    ds.setUnderlineText(true);
                }
            }
        };
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void applyClickSpan(final SpannableString spannableString, int foreColor, int linkColor, View.OnClickListener listener) {
        applyStyledSpan(spannableString, foreColor, linkColor, null, 0, false, listener);
    }

    public static void applyColorSpan(final SpannableString spannableString, int foreColor) {
        applyStyledSpan(spannableString, foreColor, 0, null, 0, false, null);
    }

    public static void applyColor(final SpannableString spannableString, int foreColor, int linkColor, View.OnClickListener listener) {
        applyClickSpan(spannableString, foreColor, linkColor, listener);
    }

    public static void applyStyle(SpannableString spannableString, int foreColor, int linkColor, Context context, int scales, boolean isBold, View.OnClickListener listener) {
        applyStyledSpan(spannableString, foreColor, linkColor, context, scales, isBold, listener);
    }
}
