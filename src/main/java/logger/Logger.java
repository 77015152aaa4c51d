/*
 * Writes a message at debug level to the Android log under the given tag.
 */
package logger;

import android.util.Log;

/**
 * The recorder's log.
 */
public final class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
