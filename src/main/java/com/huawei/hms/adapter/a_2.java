package com.huawei.hms.adapter;

import android.text.SpannableString;
import android.widget.TextView;

/**
 * 拼接带样式文本的辅助方法（编译器外提，与 HMS 无关）。
 */
public final class a_2 {

    /** 把已着色的一段追加到 TextView，并返回下一段的 SpannableString。 */
    public static SpannableString a(TextView textView, SpannableString span, String next) {
        textView.append(span);
        return new SpannableString(next);
    }
}
