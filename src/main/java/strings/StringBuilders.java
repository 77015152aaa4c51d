package strings;

/**
 * 以给定文字开头的 StringBuilder（编译器外提）。
 */
public final class StringBuilders {

    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}
