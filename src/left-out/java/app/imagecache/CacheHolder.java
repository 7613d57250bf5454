/*
 * Holds a single p_2 instance, created with the holder.
 */
package app.imagecache;

import q.p_2;

public final class CacheHolder {
    public final p_2 cache = new p_2();
}
