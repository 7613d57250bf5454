/*
 * Sets up a callback hub. The constructor creates thread-safe pending and event queues, a
 * concurrent cache map and an insertion-ordered request set. It then builds a Dispatcher from the
 * hub itself and a V_2 made with 16. Because the dispatcher gets the whole hub, it can reach all
 * of the public collections.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.foundation.lazy.layout.V_2;

import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class CallbackHub {

    public final ConcurrentHashMap cacheMap;

    public final ConcurrentLinkedQueue pendingQueue;

    /**
     * A plain LinkedHashSet, unlike the concurrent fields beside it, so it keeps insertion order
     * but has no synchronization of its own.
     */
    public final LinkedHashSet activeRequests;

    public final ConcurrentLinkedQueue eventQueue;

    public final Dispatcher dispatcher;

    public CallbackHub() {
        new Handler(Looper.getMainLooper());
        cacheMap = new ConcurrentHashMap<>();
        pendingQueue = new ConcurrentLinkedQueue<>();
        activeRequests = new LinkedHashSet<>();
        new LinkedHashSet<>();
        eventQueue = new ConcurrentLinkedQueue<>();
        V_2 callback = new V_2(this, 16);
        // Built last, so every final field the dispatcher can read through this reference is
        // already assigned.
        dispatcher = new Dispatcher(this, callback);
    }
}
