/*
 * A ResultHandler bound to the main Looper, so messages sent through its Handler are dispatched on
 * the main thread.
 */
package app.http;

import android.os.Looper;

public class MainThreadHandler extends ResultHandler {
    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }
}
