/*
 * Joins two strings; a null argument appears as the text null in the result.
 */
package util;

/**
 * 两段文字拼接（编译器外提的拼接）。
 */
public final class StringConcat {

    public static String concat(String first, String second) {
        return first + second;
    }
}
