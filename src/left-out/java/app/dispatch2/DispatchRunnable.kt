/*
 * Runs one of many small deferred actions chosen by an integer kind, casting the stored payload to
 * the type that action needs and calling into it. Each instance pairs a payload with a kind at
 * construction, so one Runnable class can be posted to handlers, views or executors for unrelated
 * jobs. Most branches are a single call. The longer ones debounce a playback refresh, count down
 * pending work under a lock, flush a marked map snapshot to a sender, recreate an activity, and
 * compare semantics text between passes.
 */
package app.dispatch2

import semantics.SemanticsProps
import extras.ExtraLoader

import jobs.Dispatcher

import visibility.VisibilityTracker

import flow.Callback
import flow.FlowSource

import playback.PlaybackTracker
import playback.PlaybackState

import tracking.Tracker

import store.KoinQualifierHolder
import store.Sender

import recreate.RecreateCallbacks
import recreate.RecreateHelper

import emitter.FlowEmitter

import android.app.Activity
import android.os.Build
import android.widget.EditText

import androidx.fragment.app.t_2
import androidx.lifecycle.F_2
import androidx.lifecycle.Lifecycle.Event

import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout
import com.yandex.div.core.view2.q_2
import com.yandex.varioqub.config.impl.B_2
import com.yandex.varioqub.config.impl.g_2

import io.appmetrica.analytics.impl.e2_2
import io.appmetrica.analytics.impl.i1_2

import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

import work.Cancellable

import metadata.ReferenceHolder
import binding.WriterBinding
import holders.HolderWithEmitter
import errors.Failures
import deferral.Deferred
import deferral.QueuedAction
import layout.LayoutView

import platform.SemanticsSnapshot
import platform.SemanticsEntry

import app.functions.ZeroArgFunction
import listutil.firstElement

/**
 * The payload is untyped, and kind decides how run casts it. A payload that does not match the
 * type its kind expects fails with ClassCastException when run. Any kind outside 0 to 28 is
 * treated as a CarouselLayoutManager.
 */
class DispatchRunnable(
    val payload: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Kind 9 makes run simply invoke the given zero-argument function.
     */
    constructor(function: ZeroArgFunction) : this(
        function,
        9,
    )

    override fun run() {
        when (kind) {
            0 -> B_2.a(payload as g_2)
            1 -> B_2.a(payload as B_2)
            2 -> ExtraLoader.load(payload as ExtraLoader)
            // The events are flushed after the dispatch call, so the flush sees anything that call
            // added.
            3 -> (payload as FlowSource).let { source ->
                source.dispatch(source.current(), 1028, Callback(17))
                source.events.flush()
            }
            4 -> (payload as PlaybackTracker).let {
                // The refresh is marked only once at least 300,000 ms have built up. For example,
                // 299,999 leaves both fields alone, while 300,000 sets refreshPending and resets
                // elapsedMs to 0.
                if (it.elapsedMs >= 300_000L) {
                    (it.session.state as PlaybackState).refreshPending = true
                    it.elapsedMs = 0L
                }
            }
            5 -> (payload as Tracker).let { tracker ->
                synchronized(tracker.lock) {
                    // After release, every call is ignored. Otherwise the count drops by one:
                    // reaching exactly zero completes the tracker, and going below zero (for
                    // example from 0 to -1 on an extra call) records an IllegalStateException
                    // instead.
                    if (!tracker.released) {
                        tracker.pendingCount--
                        if (tracker.pendingCount <= 0L) {
                            if (tracker.pendingCount < 0L) {
                                // The lock is already held here; JVM monitors are reentrant, so
                                // this nested block does not block itself.
                                synchronized(tracker.lock) {
                                    tracker.error = IllegalStateException()
                                }
                            } else {
                                tracker.complete()
                            }
                        }
                    }
                }
            }
            6 -> (payload as ReferenceHolder).let { holder ->
                (holder.queued as AtomicReference<Any?>).set(null)
                // The mark on the current reference works as a dirty flag. The map is copied only
                // when the mark is set, and the mark is cleared inside the same holder monitor, so
                // two runs cannot both copy one change.
                val values = synchronized(holder) {
                    val current = holder.current as AtomicMarkableReference<KoinQualifierHolder>
                    if (current.isMarked) {
                        val snapshot = current.reference
                        val copy = synchronized(snapshot) {
                            // The copy is taken under the snapshot's own monitor and wrapped
                            // read-only, so the sender gets a map that later changes to data do
                            // not affect.
                            Collections.unmodifiableMap(HashMap(snapshot.data))
                        }
                        current.set(current.reference, false)
                        copy
                    } else {
                        null
                    }
                }
                // The write happens outside the holder lock, and nothing is sent when the mark was
                // clear.
                if (values != null) {
                    val binding = holder.writer as WriterBinding
                    (binding.target as Sender).write(binding.key as String, values, holder.scope)
                }
            }
            7 -> (payload as Activity).let { activity ->
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // From SDK 28 on, activityThreadClass is read and then the activity is
                    // recreated directly.
                    if (sdkInt >= 28) {
                        RecreateHelper.activityThreadClass.also { activity.recreate() }
                    } else {
                        RecreateHelper.activityThreadClass
                        // API 26/27 relaunch through reflection, others recreate directly
                        val needsReflection = sdkInt == 26 || sdkInt == 27
                        val relaunchMethod = RecreateHelper.relaunchMethod
                        // The reflective path runs only when, on 26 or 27, the relaunch method was
                        // found, and at least one stop method is available. Otherwise control
                        // falls through to the plain recreate at the end.
                        if ((!needsReflection || relaunchMethod != null) &&
                            (RecreateHelper.stopMethodLegacy != null || RecreateHelper.stopMethod != null)
                        ) {
                            try {
                                // The token and main-thread objects are read from the activity
                                // through reflected fields. If either is null, control reaches the
                                // plain recreate below.
                                val record = RecreateHelper.tokenField[activity]
                                val holder = RecreateHelper.mainThreadField[activity]
                                if (record != null && holder != null) {
                                    val application = activity.application
                                    // The callbacks are registered before the relaunch, and a task
                                    // with code 6 carrying them and the record is posted to the
                                    // main handler.
                                    val callbacks = RecreateCallbacks(activity)
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = RecreateHelper.mainHandler
                                    handler.post(
                                        com.google.common.util.concurrent.d_2(
                                            6,
                                            callbacks,
                                            record,
                                        ),
                                    )
                                    val useRelaunch =
                                        sdkInt == 26 || sdkInt == 27
                                    try {
                                        if (useRelaunch) {
                                            // This repeats the needsReflection test. Because the
                                            // guard above required relaunchMethod to be non-null
                                            // on 26 and 27, the !! cannot fail here.
                                            relaunchMethod!!.invoke(
                                                holder,
                                                record,
                                                null,
                                                null,
                                                0,
                                                false,
                                                null,
                                                null,
                                                false,
                                                false,
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // This sits in finally, so the code 7 task with the
                                        // application and callbacks is posted even when the
                                        // relaunch throws.
                                        handler.post(
                                            com.google.common.util.concurrent.d_2(
                                                7,
                                                application,
                                                callbacks,
                                            ),
                                        )
                                    }
                                    // Returning here keeps the fallback recreate below from
                                    // running a second time.
                                    return
                                }
                            } catch (_: Throwable) {
                            }
                        }
                        // Reached when the guard fails, when either field is null, or after any
                        // Throwable from the reflective block was swallowed.
                        activity.recreate()
                    }
                }
            }
            // Submits a new Dispatcher, built from the holder with code 28, to the holder's
            // emitter.
            8 -> (payload as HolderWithEmitter).let { holder ->
                (holder.emitter as FlowEmitter).submit(Dispatcher(holder, 28))
            }
            9 -> (payload as ZeroArgFunction).invoke()
            10 -> (payload as androidx.compose.ui.contentcapture.c_2).let { holder ->
                if (holder.h()) {
                    val owner = holder.b
                    // The layout is updated before the root node is read, and the root is read
                    // again for each later call.
                    owner.updateLayout(true)
                    holder.o(owner.semanticsOwner.rootNode(), holder.p)
                    holder.m(owner.semanticsOwner.rootNode(), holder.p)
                    (holder.e()).let { entries ->
                        val keys = entries.keys
                        val metadata = entries.metadata
                        // limit is the index of the last metadata chunk. An array of size 1 gives
                        // -1, and the walk is skipped.
                        val limit = metadata.size - 2
                        // walk the occupied slots of the hash table, eight control bytes per chunk
                        if (limit >= 0) {
                            var chunkIndex = 0
                            while (true) {
                                val chunk = metadata[chunkIndex]
                                // Chunks that fail this bit test are skipped without visiting any
                                // of their slots.
                                if (((chunk.inv() shl 7) and chunk and -9187201950435737472L) != -9187201950435737472L) {
                                    // Before the last chunk, chunkIndex - limit is negative, so
                                    // its inv() is non-negative and ushr(31) gives 0, for 8 slots.
                                    // At chunkIndex == limit the difference is 0, inv() is -1,
                                    // ushr(31) gives 1, and only 7 slots are read.
                                    val slotCount = 8 - (chunkIndex - limit).inv().ushr(31)
                                    var packed = chunk
                                    for (slot in 0 until slotCount) {
                                        // A slot is visited only when its low byte is below 128.
                                        // Shifting packed right by 8 afterwards brings the next
                                        // slot's byte down.
                                        if ((packed and 255L) < 128L) {
                                            // The slot index is chunkIndex * 8 + slot; for
                                            // example, chunk 2 slot 3 reads key index 19.
                                            val key = keys[(chunkIndex shl 3) + slot]
                                            val old = (holder.o.get(key) as SemanticsSnapshot?)
                                            val next = (entries.get(key) as SemanticsEntry?)?.node
                                            // A walked key with no entry node calls
                                            // Failures.illegalState and then throws
                                            // NullPointerException.
                                            if (next == null) {
                                                Failures.illegalState("no value for specified key")
                                                throw NullPointerException()
                                            }
                                            val nextProps = next.config
                                            val trackedId = next.id
                                            val nextText = nextProps.values
                                            // With no earlier snapshot for this key, n gets the
                                            // first text element as a string whenever the text
                                            // property is present. Kotlin's toString on a null
                                            // element gives "null".
                                            if (old == null) {
                                                nextProps.forEach { prop ->
                                                    if (prop.key == SemanticsProps.text) {
                                                        holder.n(
                                                            trackedId,
                                                            (nextText[SemanticsProps.text] as List<*>?)?.firstElement().toString(),
                                                        )
                                                    }
                                                }
                                            } else {
                                                // With an earlier snapshot, n is called only when
                                                // the first text element differs by equals from the
                                                // old one.
                                                nextProps.forEach { prop ->
                                                    if (prop.key == SemanticsProps.text) {
                                                        val oldText =
                                                            ((old.config.values[SemanticsProps.text] as List<*>?)?.firstElement())
                                                        val nextValue =
                                                            ((nextText[SemanticsProps.text] as List<*>?)?.firstElement())
                                                        if (oldText != nextValue) {
                                                            holder.n(trackedId, nextValue.toString())
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        packed = packed shr 8
                                    }
                                    // A chunk with fewer than 8 slots is the last one, so the walk
                                    // ends there.
                                    if (slotCount != 8) break
                                }
                                if (chunkIndex == limit) break
                                chunkIndex++
                            }
                        }
                        // Old snapshots are cleared only after the comparison ends. They are then
                        // rebuilt from the current entries, so the next run compares against this
                        // pass.
                        holder.o.clear()
                        (holder.e()).let { current ->
                            val keys = current.keys
                            val values = current.values
                            val metadata = current.metadata
                            val limit = metadata.size - 2
                            if (limit >= 0) {
                                var chunkIndex = 0
                                while (true) {
                                    val chunk = metadata[chunkIndex]
                                    if (((chunk.inv() shl 7) and chunk and -9187201950435737472L) != -9187201950435737472L) {
                                        val slotCount = 8 - (chunkIndex - limit).inv().ushr(31)
                                        var packed = chunk
                                        for (slot in 0 until slotCount) {
                                            if ((packed and 255L) < 128L) {
                                                val key = keys[(chunkIndex shl 3) + slot]
                                                // Values are read at the same index as their keys,
                                                // since both arrays share the slot layout.
                                                val entry = values[(chunkIndex shl 3) + slot] as SemanticsEntry
                                                holder.o.set(
                                                    key,
                                                    SemanticsSnapshot(
                                                        entry.node,
                                                        holder.e(),
                                                    ),
                                                )
                                            }
                                            packed = packed shr 8
                                        }
                                        if (slotCount != 8) break
                                    }
                                    if (chunkIndex == limit) break
                                    chunkIndex++
                                }
                            }
                            // p is replaced by a snapshot of the root only after the map is
                            // rebuilt, and q_3 is reset to false.
                            holder.p = SemanticsSnapshot(owner.semanticsOwner.rootNode(), holder.e())
                            holder.q_3 = false
                        }
                    }
                }
            }
            // e is passed on and then set to null, so a repeated run passes null.
            11 -> (payload as t_2).let { holder ->
                holder.O.g.h(holder.e)
                holder.e = null
            }
            // ON_PAUSE is dispatched and d set when c is 0. ON_STOP follows only when b is 0 and d
            // is set, so c=0 and b=0 in one run dispatch both events in order and set e.
            12 -> (payload as F_2).let { owner ->
                if (owner.c == 0) {
                    owner.d = true
                    owner.g.d(Event.ON_PAUSE)
                }
                if (owner.b == 0 && owner.d) {
                    owner.g.d(Event.ON_STOP)
                    owner.e = true
                }
            }
            13 -> (payload as EditText).let {
                it.requestFocus()
                // Focus is requested first, and the follow-up runnable with mode 0 is posted to
                // the view's queue, so it runs after this call returns.
                it.post(
                    com.google.android.material.internal.m_2(
                        it,
                        0,
                    ),
                )
            }
            14 -> (payload as com.google.android.material.textfield.c_2).t(true)
            15 -> (payload as com.google.android.material.textfield.j).let {
                // The popup state is read once, and that same value goes to t and is stored in m.
                val open = it.h.isPopupShowing
                it.t(open)
                it.m = open
            }
            16 -> (payload as TextInputLayout).e.requestLayout()
            17 -> (payload as com.google.android.material.timepicker.e_2).f()
            18 -> com.monetization.ads.mediation.banner.e_2.b(payload as com.monetization.ads.mediation.banner.d_2)
            19 -> (payload as q_2).let { group ->
                var index = 0
                while (index < group.childCount) {
                    // The index advances inside getChildAt. A null child throws
                    // IndexOutOfBoundsException before removeAllViews is reached.
                    val child = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
                    androidx.appcompat.app.a_2.X(group.`getReleaseViewVisitor$div_release`(), child)
                }
                group.removeAllViews()
            }
            20 -> (payload as VisibilityTracker).updateScheduled = false
            21 -> (payload as Deferred).let {
                // The pending runnable is run if present and then cleared.
                it.pending?.run()
                it.pending = null
            }
            22 -> QueuedAction.runQueued(payload as QueuedAction)
            // A null payload makes this branch do nothing.
            23 -> (payload as Cancellable?)?.cancel(null)
            24 -> (payload as LayoutView).requestLayout()
            25 -> (payload as io.appmetrica.analytics.impl.e_2).a()
            26 -> e2_2.a(payload as e2_2)
            27 -> (payload as i1_2).e()
            28 -> i1_2.a(payload as Array<Any?>)
            else -> (payload as CarouselLayoutManager).L0()
        }
    }
}
