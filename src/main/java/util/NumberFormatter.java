package util;

/**
 * 数字后接单位文字（编译器外提的拼接）。
 */
public final class NumberFormatter {

    public static String format(int value, String unit) {
        return value + unit;
    }
}
