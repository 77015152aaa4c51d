package text;

/**
 * 以给定文字开头的 StringBuilder（编译器外提）。
 */
public final class StringBuilderFactory {

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
