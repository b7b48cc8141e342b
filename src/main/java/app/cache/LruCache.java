package app.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A simple LRU cache that uses an internal {@link LinkedHashMap} to store keys and
 * a size limit in arbitrary units. Subclasses may override {@link
 * #getSize(Object)} to return a size for individual items.
 * <p/>
 * <p>Size can be any metric the subclass wants: memory, time, copies of itself, etc. Just make
 * sure your key hashCode and equals are well defined and you're good.
 *
 * @param <T> The type of the keys.
 * @param <Y> The type of the values.
 */
public class LruCache<T, Y> {
    public final Map<T, Y> cache = new LinkedHashMap<T, Y>(100, 0.75f, true);
    public long maxSize;
    public long currentSize;

    /**
     * Constructor for LruCache.
     *
     * @param size The maximum size of the cache, the units of which must match the units used in
     *             {@link #getSize(Object)}.
     */
    public LruCache(long size) {
        this.maxSize = size;
    }

    /**
     * Returns the current maximum size of the cache.
     */
    public synchronized long getMaxSize() {
        return maxSize;
    }

    /**
     * Returns a value for an associated key if it exists in the cache, null otherwise.
     *
     * @param key The key whose value should be returned.
     */
    public synchronized Y get(T key) {
        return cache.get(key);
    }

    /**
     * Removes and returns a value for an associated key if it exists in the cache, null otherwise.
     *
     * @param key The key whose value should be removed and returned.
     */
    public synchronized Y remove(T key) {
        final Y value = cache.remove(key);
        if (value != null) {
            currentSize -= getSize(value);
        }
        return value;
    }

    /**
     * Returns a size for an item that matches the cache's unit of measurement or 1 by default.
     *
     * @param item The item whose size will be returned.
     */
    public int getSize(Y item) {
        return 1;
    }

    /**
     * Called when an item is evicted from the cache. Does nothing by default.
     *
     * @param key The key that was evicted.
     */
    public void onItemEvicted(T key, Y item) { }

    /**
     * Adds an item to the cache, evicting items if the size of the cache exceeds the bounds set by
     * the size this instance was created with.
     *
     * @param key  The key to add a value for.
     * @param item The value to add.
     */
    public synchronized Y put(T key, Y item) {
        final long itemSize = getSize(item);
        if (itemSize >= maxSize) {
            onItemEvicted(key, item);
            return null;
        }

        if (item != null) {
            currentSize += itemSize;
        }
        final Y old = cache.put(key, item);
        if (old != null) {
            currentSize -= getSize(old);
            if (!old.equals(item)) {
                onItemEvicted(key, old);
            }
        }
        trimToSize(maxSize);
        return old;
    }

    /**
     * Removes the least recently used items until the cache size is no larger than the given size.
     */
    public synchronized void trimToSize(long size) {
        Map.Entry<T, Y> last;
        while (currentSize > size) {
            Iterator<Map.Entry<T, Y>> cacheIterator = cache.entrySet().iterator();
            last = cacheIterator.next();
            final Y toRemove = last.getValue();
            currentSize -= getSize(toRemove);
            final T key = last.getKey();
            cacheIterator.remove();
            onItemEvicted(key, toRemove);
        }
    }
}
