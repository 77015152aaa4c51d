package androidx.recyclerview.widget;

/**
 * 字符串拼接辅助方法（编译器外提，不属于 RecyclerView）。
 */
public final class s {

    public static String b(String text, int value) {
        return text + value;
    }

    public static String c(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String d(String first, String second) {
        return first + second;
    }
}
