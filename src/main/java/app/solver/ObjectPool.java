/*
 * Holds a fixed-size array and a fill count for pooled objects. Nothing here adds or removes them.
 */
package app.solver;

/**
 * Pool of reusable objects holding at most capacity of them. The byte argument is unused.
 */
public final class ObjectPool {
    public final Object[] pool;
    public int size = 0;

    public ObjectPool(int capacity, byte unused) {
        this.pool = new Object[capacity];
    }
}
