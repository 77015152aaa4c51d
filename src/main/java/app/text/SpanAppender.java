/*
 * Builds a TextView's text span by span: the finished span is appended and a fresh, uncolored span
 * for the next text is returned.
 */
package app.text;

import android.text.SpannableString;
import android.widget.TextView;

/**
 * 拼接带样式文本的辅助方法。
 */
public final class SpanAppender {

    /** 把已着色的一段追加到 TextView，并返回下一段的 SpannableString。 */
    public static SpannableString appendAndNext(TextView textView, SpannableString span, String next) {
        textView.append(span);
        return new SpannableString(next);
    }
}
