/*
 * Holds only a logger name; the class has no logging methods of its own.
 */
package logging;

/**
 * A named logger, handed out by LoggerProvider.
 */
public final class AppLogger {
    public final String name;

    public AppLogger(String name) {
        this.name = name;
    }
}
