/*
 * Lazily creates one shared instance with double-checked locking. The volatile field and the
 * second null check under the class lock stop two threads from both creating it.
 */
package app.imageload;

public final class InstanceHolder {
    public static volatile InstanceHolder instance = null;

    public static InstanceHolder getInstance() {
        if (null == instance) {
            synchronized(InstanceHolder.class) {
                if (null == instance) {
                    instance = new InstanceHolder();
                }
            }
        }

        return instance;
    }
}
