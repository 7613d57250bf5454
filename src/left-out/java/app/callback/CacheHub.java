/*
 * Sets up a cache hub. The constructor creates a concurrent map and a public queue, then builds a
 * CacheWorker. The worker gets the map, a V_2 built from this hub with 17, and a second queue that
 * lives only in the constructor and the worker. Nothing starts or stops the worker here.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.foundation.lazy.layout.V_2;

import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class CacheHub {

    public final ConcurrentHashMap cacheMap;

    public final ConcurrentLinkedQueue queue;

    public final CacheWorker worker;

    public CacheHub() {
        new Handler(Looper.getMainLooper());
        cacheMap = new ConcurrentHashMap<>();
        // This queue is never stored on the hub and is a different instance from the public queue
        // field, so the worker and hub callers do not share it through that field.
        ConcurrentLinkedQueue mainQueue = new ConcurrentLinkedQueue<>();
        new LinkedHashSet<>();
        new LinkedHashSet<>();
        queue = new ConcurrentLinkedQueue<>();
        V_2 callback = new V_2(this, 17);
        // The worker gets the same map reference as cacheMap, so entries written through either
        // one are seen by both.
        worker = new CacheWorker(cacheMap, callback, mainQueue);
    }
}
