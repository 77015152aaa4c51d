/*
 * Plain concatenation helpers. The builder overload appends to the caller's builder and returns
 * everything it then holds.
 */
package app.text;

/**
 * 字符串拼接辅助方法。
 */
public final class TextConcat {

    public static String concat(String text, int value) {
        return text + value;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
