package app.text;

public final class StringHelper {

    // the number followed by the suffix
    public static String format(int value, String suffix) {
        return value + suffix;
    }

    // the two texts joined
    public static String concat(String first, String second) {
        return first + second;
    }
}
