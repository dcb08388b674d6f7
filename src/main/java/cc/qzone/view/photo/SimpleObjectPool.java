package cc.qzone.view.photo;

/**
 * A small pool of reusable objects (the containers keep their spare child views in it): put stores
 * one while there is room, get hands one back or null.
 */
public class SimpleObjectPool<T> {
    private final Object[] pool;
    private int size;

    public SimpleObjectPool(int capacity) {
        pool = new Object[capacity];
    }

    @SuppressWarnings("unchecked")
    public T get() {
        if (size == 0) {
            return null;
        }
        T t = (T) pool[--size];
        pool[size] = null;
        return t;
    }

    /**
     * False when the pool is full or the object is already in it.
     */
    public boolean put(T t) {
        if (t == null || size == pool.length) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (pool[i] == t) {
                return false;
            }
        }
        pool[size++] = t;
        return true;
    }

    public void clearPool() {
        for (int i = 0; i < size; i++) {
            pool[i] = null;
        }
        size = 0;
    }
}
