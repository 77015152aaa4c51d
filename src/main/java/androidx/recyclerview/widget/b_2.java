package androidx.recyclerview.widget;

import android.content.Context;
import android.text.SpannableString;

import app.util.SpanUtils;

/**
 * 报告页拼接文本、整段着色的辅助方法（编译器外提，不属于 RecyclerView）。
 */
public final class b_2 {

    public static String b(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** 整段设为 colorRes 对应的颜色。 */
    public static void c(Context context, int colorRes, SpannableString span) {
        SpanUtils.applyColorSpan(span, context.getResources().getColor(colorRes));
    }
}
