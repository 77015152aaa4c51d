/*
 * One helper that wraps a String in a new StringBuilder for further appending.
 */
package app.solver;

public final class StringHelper {

    /**
     * A StringBuilder that starts with str.
     */
    public static StringBuilder builder(String str) {
        return new StringBuilder(str);
    }
}
