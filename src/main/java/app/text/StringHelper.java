/*
 * Joins two strings with +, so a null argument appears as the text "null".
 */
package app.text;

public final class StringHelper {

    // the two texts joined
    public static String concat(String first, String second) {
        return first + second;
    }
}
