/*
 * Builds a fresh AppLogger on every call; instances are never cached or shared.
 */
package logging;

public final class LoggerProvider {

    /**
     * The logger of that name.
     */
    public static AppLogger getLogger(String name) {
        return new AppLogger(name);
    }
}
