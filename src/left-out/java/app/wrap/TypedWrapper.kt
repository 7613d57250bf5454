/*
 * A single class that plays many callback and adapter roles: each instance holds an integer kind
 * and an untyped value, and each method casts value to the type its role needs. This covers a
 * MediaCodec, a CoordinatorLayout, a Crashlytics core, a menu presenter or a key-to-values map.
 * The secondary constructors pick the initial value from the kind, so the constructor used decides
 * which methods can be called without a ClassCastException. The map methods addToScope,
 * removeValue and removeFromAllSets keep one invariant: a key maps either to one value or to a
 * MutableScatterSet once it holds two or more distinct values. Most other methods forward to the
 * held object, and several are empty.
 */
package app.wrap

import android.app.Activity
import android.media.MediaCodec
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.ActionMenuView
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.text.HandleState
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.media3.exoplayer.drm.DrmSession
import app.analytics.AnalyticsHolder
import app.codec.InputBufferQueue
import app.compose.DrawScopeState
import app.coordinator.LayoutParamsHolder
import app.crash.BreadcrumbRegistry
import app.crash.EventLogger
import app.decoder.CryptoSettings
import app.decoder.SampleCrypto
import app.dispatch.TransportSink
import app.display.DisplayMonitor
import app.drm.DrmEventDispatcher
import app.events.EventAdapter
import app.inject.ValueProvider
import app.input.PointerInputState
import app.insets.InsetsListener
import app.insets.InsetsSnapshot
import app.layout.PointerState
import app.lifecycle.ModelExtras
import app.listeners.BreadcrumbListener
import app.measurement.AnalyticsLogger
import app.media.Ids
import app.media.MimeTypeUtil
import app.menu.MenuItemCallback
import app.menu.MenuModel
import app.menu.MenuPresenterCallback
import app.menu.SubMenuModel
import app.metrics.FrameMetricsListener
import app.progress.ProgressListener
import app.receivers.EventReceiver
import app.renderer.FormatSupport
import app.render.AnalyticsEvent
import app.state.StateListener
import app.status.ResultStatus
import app.status.StatusResult
import app.tasks.TaskContinuation
import app.tasks.TaskSource
import app.taskutil.TaskHelpers
import app.text.SelectionMode
import app.transport.AnalyticsEventSink
import app.transport.Payload
import app.transport.PayloadEncoding
import app.util.FrameMetricsHolder
import app.util.Platform
import app.values.ValueType
import com.google.android.datatransport.Priority
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * kind is checked directly only by getPayload, isExpectedType, onMenuAction and onItemSelected (12
 * or 21). Nothing checks value against kind at construction, so a mismatch surfaces only when a
 * method's cast fails.
 */
class TypedWrapper private constructor(
    @JvmField val kind: Int,
    @JvmField var value: Any?,
) : StatusResult, InputBufferQueue, DisplayMonitor, BreadcrumbRegistry, EventReceiver, EventLogger,
    TaskContinuation, InsetsListener, StateListener, ValueType, ProgressListener,
    ReadOnlyProperty<Any?, Any?>, MenuPresenterCallback, MenuItemCallback, androidx.appcompat.widget.Z_2 {
    companion object {
        /**
         * Kinds 12, 14, 25, 15, 4, 11 and 13 get their own starting object. Every other kind gets
         * the q.x instance that the set-map methods below cast value to.
         */
        private fun initialValue(kind: Int): Any? = when (kind) {
            12 -> JSONArray()
            14 -> FrameMetricsHolder()
            25 -> q.l_2<Any?>()
            15 -> CopyOnWriteArrayList<Any>()
            4 -> BreadcrumbListener(8)
            11 -> com.google.android.gms.measurement.internal.z_2(21)
            13 -> Uri.EMPTY
            else -> q.x<Any, Any>()
        }

        /**
         * Builds an object with "name" and a nested "parameters" object holding every bundle key.
         * For example, key "a" with value 1 and name "ev" gives
         * {"name":"ev","parameters":{"a":1}}. JSONObject.put throws JSONException for NaN or
         * infinite numbers, which reach logBreadcrumb's catch.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, name: String): String {
            val jsonObject = JSONObject()
            val parameters = JSONObject()
            val keys = bundle.keySet()
            for (key in keys) {
                parameters.put(key, bundle.get(key))
            }
            jsonObject.put("name", name)
            jsonObject.put("parameters", parameters)
            return jsonObject.toString()
        }
    }

    fun getSessionId(): UUID = Ids.DEFAULT_UUID

    fun getFormatVersion(): Int = 1

    /**
     * Needs value to be a ValueProvider. The sink is fetched again on every call, and each event
     * is scheduled with default priority.
     */
    fun sendSessionEvent(event: AnalyticsEvent) {
        val sink = (value as ValueProvider<AnalyticsEventSink>).get()
        (sink as TransportSink)
            .send(
                "FIREBASE_APPQUALITY_SESSION",
                PayloadEncoding("json"),
                EventAdapter(this, 12)
            )
            .schedule(Payload(event, Priority.DEFAULT, null), BreadcrumbListener(14))
    }

    fun resetSession() {
    }

    private fun handleMenuChange(menu: MenuModel) {
    }

    /**
     * Needs value to be a q.l_2 keyed by pointer id that holds the previous tracked state, and it
     * must persist between calls. The first time an id is seen, its previous fields equal the
     * current ones and previousDown is false.
     */
    fun convertPointerEvents(
        change: com.google.android.gms.internal.measurement.G1_2,
        input: PointerState
    ): PointerInputState {
        val events = change.b as ArrayList<*>
        val result = q.l_2<Any?>(events.size)
        for (idx in 0 until events.size) {
            val pointerEvent = events[idx] as androidx.compose.ui.input.pointer.o_2
            val id = pointerEvent.a
            val cache = value as q.l_2<Any?>
            val tracked = cache.b(id) as androidx.compose.ui.input.pointer.n_2?
            var previousPosition = pointerEvent.d
            var previousPositionOnScreen = pointerEvent.b
            var previousDown = false
            if (tracked != null) {
                // The stored position is mapped through input.toLocal, so the previous position is
                // in the current local coordinates.
                previousPosition = input.toLocal(tracked.b)
                previousPositionOnScreen = tracked.a
                previousDown = tracked.c
            }
            result.e(
                androidx.compose.ui.input.pointer.m_2(
                    pointerEvent.a,
                    pointerEvent.b,
                    pointerEvent.d,
                    pointerEvent.e,
                    pointerEvent.f,
                    previousPositionOnScreen,
                    previousPosition,
                    previousDown,
                    pointerEvent.g,
                    pointerEvent.i,
                    pointerEvent.j,
                    pointerEvent.k_2
                ),
                id
            )
            // The cache keeps an id only while the event's e flag is set. Otherwise the entry is
            // removed, so a later event with that id starts fresh.
            val updatedTracked = if (pointerEvent.e) {
                androidx.compose.ui.input.pointer.n_2(pointerEvent.b, pointerEvent.c, true)
            } else {
                null
            }
            if (updatedTracked != null) {
                cache.e(updatedTracked, id)
            } else {
                cache.f(id)
            }
        }
        // The result is built from the converted map and the original change.
        return PointerInputState(15, result, change, false)
    }

    fun onFrameListenerAdded(listener: DrmEventDispatcher) {
    }

    /**
     * Removes only the first weak reference whose referent is this exact activity. The break right
     * after list.remove stops the iterator from advancing over a list changed outside it. The
     * window listener is removed even when no reference matched.
     */
    fun removeFrameMetricsListener(previous: Activity) {
        val holder = value as FrameMetricsHolder
        val listeners = holder.listeners as ArrayList<WeakReference<Activity>>
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val current = iterator.next()
            if (current.get() === previous) {
                listeners.remove(current)
                break
            }
        }
        previous.window.removeOnFrameMetricsAvailableListener(holder.listener as FrameMetricsListener)
    }

    /**
     * Returns false when the key is absent. With a set, the key is dropped only once its last
     * value is removed. With a single value, the match uses equals, not identity.
     */
    fun removeValue(key: Any, value: Any): Boolean {
        val targetMap = this.value as q.x<Any, Any>
        val mapEntry = targetMap.e(key) ?: return false
        if (mapEntry is MutableScatterSet<*>) {
            val removed = (mapEntry as MutableScatterSet<Any>).remove(value)
            if (removed && mapEntry.isEmpty()) {
                targetMap.g(key)
            }
            return removed
        }
        if (mapEntry != value) {
            return false
        }
        targetMap.g(key)
        return true
    }

    /**
     * Walks the map's metadata words, each a Long holding 8 one-byte slot states. It stops after
     * lastGroup, which is the metadata size minus 2.
     */
    fun removeFromAllSets(value: Any) {
        val sets = this.value as q.x<Any, Any>
        val metadata = sets.a
        val lastGroup = metadata.size - 2
        if (lastGroup >= 0) {
            var group = 0
            while (true) {
                var bits = metadata[group]
                // groups whose slots are all empty or deleted are skipped
                if (bits.inv() shl 7 and bits and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                    // For an earlier group, group minus lastGroup is negative, its inv is
                    // non-negative and ushr 31 gives 0, so all 8 slots are scanned. At group ==
                    // lastGroup the difference is 0, inv gives -1, ushr 31 gives 1, and only 7
                    // slots are scanned.
                    val groupSize = 8 - (group - lastGroup).inv().ushr(31)
                    for (slot in 0 until groupSize) {
                        // A low byte below 0x80 has its high bit clear, which marks an occupied
                        // slot. The shift by 8 at the end of each pass moves the next slot's byte
                        // into place.
                        if (bits and 0xFFL < 0x80L) {
                            val idx = (group shl 3) + slot
                            val entryValue = sets.c[idx]
                            // A set entry loses value and its slot is cleared only when the set
                            // ends up empty. A single entry is compared by identity here, unlike
                            // the equals check in removeValue.
                            val shouldRemove = if (entryValue is MutableScatterSet<*>) {
                                (entryValue as MutableScatterSet<Any>).remove(value)
                                entryValue.isEmpty()
                            } else {
                                entryValue === value
                            }
                            if (shouldRemove) {
                                sets.h(idx)
                            }
                        }
                        bits = bits shr 8
                    }
                    // Only the final, shorter group has a size other than 8, so scanning ends
                    // there.
                    if (groupSize != 8) {
                        return
                    }
                }
                if (group == lastGroup) {
                    return
                }
                group++
            }
        }
    }

    /**
     * A null MIME type, or one that is neither a top-level image type nor
     * "application/x-image-uri", gets all-zero support. For example, "image/heif" gives 4 from SDK
     * 26 on and 1 before it. "application/x-image-uri" passes the first check and falls to the
     * else branch, giving 1.
     */
    fun getImageSupportFlags(format: androidx.media3.common.b_2): Int {
        val mediaMimeType = format.m
        if (mediaMimeType == null || ("image".equals(MimeTypeUtil.getTopLevelType(mediaMimeType)).not() &&
                "application/x-image-uri".equals(mediaMimeType).not())
        ) {
            return FormatSupport.create(0, 0, 0, 0)
        }
        return when (mediaMimeType) {
            "image/heif" -> {
                if (Platform.SDK_INT >= 26) FormatSupport.create(4, 0, 0, 0) else FormatSupport.create(1, 0, 0, 0)
            }
            "image/jpeg",
            "image/webp",
            "image/bmp",
            "image/png" -> FormatSupport.create(4, 0, 0, 0)
            else -> FormatSupport.create(1, 0, 0, 0)
        }
    }

    /**
     * The value parameter shadows the field, so this.value is the selection object. The handle
     * state becomes Cursor when K_2.b reports true for the computed selection, and Selection
     * otherwise.
     */
    fun updateHandleState(
        value: androidx.compose.ui.text.input.A_2,
        offsetPx: Long,
        allowPreviousSelectionCollapsed: Boolean,
        rawHandleDragChangeListener: SelectionMode
    ) {
        val selection = androidx.compose.foundation.text.selection.M_2.a(
            this.value as androidx.compose.foundation.text.selection.M_2,
            value,
            offsetPx,
            allowPreviousSelectionCollapsed,
            false,
            rawHandleDragChangeListener,
            false
        )
        (this.value as androidx.compose.foundation.text.selection.M_2).n(
            if (androidx.compose.ui.text.K_2.b(selection)) HandleState.Cursor else HandleState.Selection
        )
    }

    /**
     * Needs value to be a MediaCodec, and the bundle goes straight to setParameters.
     */
    override fun onMediaSessionAction(result: Bundle) {
        (this.value as MediaCodec).setParameters(result)
    }

    /**
     * For a submenu, the root menu is closed first, then the presenter's f callback is notified if
     * it is set.
     */
    override fun onBackStackChanged(menu: MenuModel, showSystemDecor: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback = (this.value as androidx.appcompat.widget.m_2).f
        callback?.onBackStackChanged(menu, showSystemDecor)
    }

    /**
     * Always queues at offset 0, with the crypto info taken from info.info.
     */
    override fun setSecureInput(index: Int, info: SampleCrypto, presentationTimeUs: Long, flags: Int) {
        (value as MediaCodec).queueSecureInputBuffer(
            index,
            0,
            info.info,
            presentationTimeUs,
            flags
        )
    }

    override fun queueInput(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (value as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * Kind 12 expects a JSONArray and any other kind expects a Uri, matching initialValue for
     * kinds 12 and 13. Other kinds throw unless value was set to a Uri.
     */
    override fun getPayload(): Any? {
        return if (this@TypedWrapper.kind == 12) this@TypedWrapper.value as JSONArray else this@TypedWrapper.value as Uri
    }

    /**
     * Until this runs on a wrapper built with a null value, logBreadcrumb does nothing. Log level
     * 3 is Log.DEBUG.
     */
    override fun setCrashlyticsCore(core: com.google.firebase.crashlytics.internal.common.m_2) {
        this.value = core
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun flush() {
    }

    /**
     * Other kinds ignore the call. For kind 21 the ActionMenuView's w listener may be null.
     */
    override fun onMenuAction(menu: MenuModel) {
        if (kind == 21) {
            (value as ActionMenuView).w?.onMenuAction(menu)
        }
    }

    /**
     * Returns null when value is null or when the referent has been collected.
     */
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? = (value as WeakReference<*>?)?.get()

    /**
     * Returns false for the presenter's current menu d. Any other menu must be a SubMenuModel, or
     * the cast throws, and the result comes from the f callback, or false without one.
     */
    override fun onPanelClosed(menu: MenuModel): Boolean {
        val presenter = value as androidx.appcompat.widget.m_2
        val currentMenu = presenter.d
        if (menu === currentMenu) {
            return false
        }
        (menu as SubMenuModel).item
        val callback = presenter.f
        return callback?.onPanelClosed(menu) ?: false
    }

    /**
     * Needs value to be a WindowManager.
     */
    override fun onCloseCurrent(listener: EventAdapter) {
        listener.onDisplayChanged((value as WindowManager).defaultDisplay)
    }

    override fun reset() {
    }

    /**
     * For kinds other than 21, value is cast to DrawScopeState, throwing otherwise, and false is
     * returned. For kind 21, the first listener whose a.o() returns true ends the loop with true.
     * If none does, the item goes to the callback's onMenuItemSelected with feature id 0.
     */
    override fun onItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        if (kind != 21) {
            ((value as DrawScopeState)).let {}
            return false
        }
        val presenter = (value as ActionMenuView).B ?: return false
        val menuInternal = (presenter as androidx.appcompat.widget.X0_2).b
        var dispatched = false
        val iterator = (
            menuInternal.H.d as CopyOnWriteArrayList<*>
            ).iterator()
        while (true) {
            if (iterator.hasNext().not()) break
            val next = iterator.next() as androidx.fragment.app.F_2
            if (next.a.o()) {
                dispatched = true
                break
            }
        }
        if (dispatched) {
            return true
        }
        val callback = menuInternal.J
        return if (callback != null) {
            (callback as androidx.appcompat.app.G_2).b.f.b.onMenuItemSelected(0, item)
        } else {
            false
        }
    }

    override fun onStateChanged(state: Int) {
    }

    /**
     * Returns the task unchanged unless i() is false, the task is not cancelled and it failed with
     * an ApiException. Codes 43001, 43002, 43003 and 17 return the provider's session id, and
     * 43000 and 15 return new failed tasks. For example, status 15 yields the timeout failure,
     * while status 8 returns the original task.
     */
    override fun onAddSessionPayload(task: Task<*>): Any? {
        val target = value as AnalyticsHolder
        var result: Any? = task
        if (task.i().not() && (task as TaskSource).cancelled.not()) {
            val exception = task.f()
            if (exception is ApiException) {
                val statusCode = exception.b.b
                if (statusCode != 43001 &&
                    statusCode != 43002 &&
                    statusCode != 43003 &&
                    statusCode != 17
                ) {
                    if (statusCode == 43000) {
                        result = TaskHelpers.failed(
                            Exception("Failed to get app set ID due to an internal error. Please try again later.")
                        )
                    } else if (statusCode == 15) {
                        result = TaskHelpers.failed(
                            Exception("The operation to get app set ID timed out. Please try again later.")
                        )
                    }
                } else {
                    result = target.provider.getSessionId()
                }
            }
        }
        return result
    }

    override fun onDismissed() {
    }

    override fun getStatus(): ResultStatus = value as ResultStatus

    /**
     * Skipped while no core is stored. The message is "$A$:" followed by the JSON, and its
     * timestamp is the time elapsed since controller.d. A serialization failure only logs a
     * warning.
     */
    override fun logBreadcrumb(bundle: Bundle, name: String) {
        val core = value as com.google.firebase.crashlytics.internal.common.m_2?
        if (core != null) {
            try {
                val message = "\$A\$:" + bundleToJson(bundle, name)
                val controller = core.a
                controller.o.a.a(
                    com.google.firebase.crashlytics.internal.common.n_2(
                        controller,
                        System.currentTimeMillis() - controller.d,
                        message,
                        0
                    )
                )
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun onStop() {
    }

    /**
     * Work happens only when the insets differ from the stored ones. p is set when the top inset
     * is positive, and drawing is skipped when p is false and there is no background. Layout is
     * requested after any change, and the insets are returned unchanged.
     */
    override fun onWindowInsetsChanged(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val parent = value as CoordinatorLayout
        if (Objects.equals(parent.o, insets).not()) {
            parent.o = insets
            parent.p = insets.getSystemWindowInsetTop() > 0
            parent.setWillNotDraw(parent.p.not() && parent.background == null)
            val systemInsets = insets.systemWindowInsets
            if (systemInsets.isEmpty().not()) {
                var i = 0
                val count = parent.childCount
                while (true) {
                    if (i >= count) {
                        break
                    }
                    val child = parent.getChildAt(i)
                    if (child.fitsSystemWindows &&
                        (child.layoutParams as LayoutParamsHolder).inset != null &&
                        systemInsets.isEmpty()
                    ) {
                        break
                    }
                    i++
                }
            }
            parent.requestLayout()
        }
        return insets
    }

    override fun onSessionCleared(state: Int) {
    }

    override fun shutdown() {
    }

    override fun start() {
    }

    /**
     * Needs value to be an AnalyticsLogger, and the bundle is logged under origin "clx" with name
     * "_ae".
     */
    override fun logEvent(bundle: Bundle) {
        (value as AnalyticsLogger).logEvent("clx", "_ae", bundle)
    }

    override fun onProgress(progress: Int, rate: Float) {
    }

    val cryptoConfig: CryptoSettings?
        get() = null

    /**
     * Mirrors getPayload: kind 12 accepts only JSONArray and every other kind only Uri.
     */
    override fun isExpectedType(value: Any): Boolean = if (this@TypedWrapper.kind == 12) value is JSONArray else value is Uri

    /**
     * The Boolean argument is ignored, and value starts as null.
     */
    constructor(kind: Int, value: Boolean) : this(kind, null as Any?)

    fun clearFrameListener(listener: DrmEventDispatcher) {
    }

    /**
     * Each key holds one value until a second, non-identical value arrives, which turns it into a
     * set. For example, adding A, then A, then B, then C leaves A, then A, then {A, B}, then {A,
     * B, C}. A stored null counts as no value and is replaced.
     */
    fun addToScope(key: Any, value: Any) {
        val sets = this.value as q.x<Any, Any>
        val index = sets.d(key)
        val exists = index >= 0
        val existingValue = if (exists) sets.c[index] else null
        val nextValue = if (existingValue == null) {
            value
        } else if (existingValue is MutableScatterSet<*>) {
            (existingValue as MutableScatterSet<Any>).add(value)
            existingValue
        } else if (existingValue === value) {
            existingValue
        } else {
            val set = MutableScatterSet<Any>()
            set.add(existingValue)
            set.add(value)
            set
        }
        if (exists) {
            sets.c[index] = nextValue
        } else {
            // a negative index encodes the free slot to insert into
            val writeIndex = index.inv()
            // Both the key and value arrays are written at the decoded slot, so they stay aligned
            // by index.
            sets.b[writeIndex] = key
            sets.c[writeIndex] = nextValue
        }
    }

    fun getDrmException(): DrmSession.DrmSessionException = this@TypedWrapper.value as DrmSession.DrmSessionException

    /**
     * Routes through initialValue, so kinds without their own case start with an empty q.x map.
     */
    constructor(kind: Int) : this(kind, initialValue(kind))

    /**
     * Same as the primary constructor, with its arguments in reverse order.
     */
    constructor(value: Any?, type: Int) : this(type, value)

    /**
     * Kind 2 wraps the status returned by getStatus.
     */
    constructor(result: ResultStatus) : this(2, result)

    /**
     * Kind 29 holds a new DrawScopeState built from the store, factory and extras.
     */
    constructor(store: androidx.lifecycle.c0_2, factory: androidx.lifecycle.Z_2, extras: ModelExtras) : this(29, DrawScopeState(store, factory, extras))
}
