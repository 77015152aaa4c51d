/*
 * Appends text to the decimal form of value, for example 3 and 周 give 3周.
 */
package util;

/**
 * 数字后接文字（编译器外提的拼接）。
 */
public final class IntConcat {

    public static String concat(int value, String text) {
        return value + text;
    }
}
