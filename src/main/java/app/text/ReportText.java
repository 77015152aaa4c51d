/*
 * Small helpers that build report text and color whole spans.
 */
package app.text;

import android.content.Context;
import android.text.SpannableString;

import app.util.SpanUtils;

/**
 * 报告页拼接文本、整段着色的辅助方法。
 */
public final class ReportText {

    /**
     * Appends to the caller's builder and returns its whole content, including any earlier text.
     */
    public static String concat(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** 整段设为 colorRes 对应的颜色。 */
    public static void colorWhole(Context context, int colorRes, SpannableString span) {
        SpanUtils.applyColorSpan(span, context.getResources().getColor(colorRes));
    }
}
