/*
 * Packs many small, unrelated roles into one class: the constructor chosen sets kind and fills
 * source, extra and active, and each method then casts those fields to the types its role expects.
 * Calling a method on an instance built for a different role fails with a ClassCastException.
 * Several roles share one locking pattern: the listener, activity and registration methods all
 * lock on source, so source must be non-null before they run. The saved-state role needs its calls
 * in a set order: attachRestarter while the owner is INITIALIZED, then restoreState before the
 * owner reaches STARTED, with saveState later.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.Handler

import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.m_2
import androidx.compose.ui.focus.FocusStateImpl
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.u_2
import androidx.lifecycle.w_2

import back.BackCallback
import back.BackHandlerBlock

import channels.EventChannel

import clients.ServiceClient

import collections.IterableMap
import collections.IterableMapIterator

import com.google.android.gms.ads.internal.client.zze
import com.google.android.gms.internal.ads.AA
import com.google.android.gms.internal.ads.Cq
import com.google.android.gms.internal.ads.DA
import com.google.android.gms.internal.ads.Dr
import com.google.android.gms.internal.ads.Er
import com.google.android.gms.internal.ads.GA
import com.google.android.gms.internal.ads.Ij
import com.google.android.gms.internal.ads.JA
import com.google.android.gms.internal.ads.Ja_2
import com.google.android.gms.internal.ads.N3_2
import com.google.android.gms.internal.ads.Ot
import com.google.android.gms.internal.ads.Pn
import com.google.android.gms.internal.ads.Re
import com.google.android.gms.internal.ads.Sn
import com.google.android.gms.internal.ads.T4_2
import com.google.android.gms.internal.ads.Ua_2
import com.google.android.gms.internal.ads.W4_2
import com.google.android.gms.internal.ads.hq
import com.google.android.gms.internal.ads.nq
import com.google.android.gms.internal.ads.s3_2
import com.google.android.gms.internal.ads.t3_2
import com.google.android.gms.internal.ads.y8_2
import com.google.android.gms.internal.ads.zA
import com.google.android.gms.internal.ads.zzedr
import com.google.android.gms.tasks.Task
import com.yandex.div.core.view2.Div2View

import coroutines.CoroutineJob
import coroutines.CoroutineLaunchers

import defaults.Defaults

import flags.FlagStore

import focus.FocusTarget
import focus.FocusTargets

import app.functions.TwoArgFunction
import app.functions.ZeroArgFunction

import hashing.HashMaps
import hashing.OpenHashMap

import app.heap.CoroutineScopeHolder

import helpers.Helpers

import java.util.ArrayDeque
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

import kotlinx.coroutines.channels.BufferOverflow

import observers.StateObserver

import receivers.HandlerReceiver
import receivers.ReceiverListener

import runnables.TaskRunnable

import savedstate.RecreatorObserver
import savedstate.SavedStateOwner
import savedstate.StateProvider
import savedstate.StateRegistry

import selection.SelectionInfo

import tasks.TaskListener

import vectors.ObjectVector

import views.LabelView

/** Holder shared by several small helpers; [kind] tells which role an instance plays, the other fields hold that role's state. */
class SessionHolder(
    @JvmField val kind: Int,
    @JvmField var source: Any?,
    @JvmField var extra: Any?,
    @JvmField var active: Boolean
) : Dr, GA {

    /**
     * For kind 9 the shared executor is kept in extra and given work built from this holder and
     * the context. Every other kind gets a fresh plain Object in extra, which release later uses
     * as its lock.
     */
    constructor(context: Context, kind: Int) : this(
        kind = kind,
        source = null,
        extra = null,
        active = false
    ) {
        when (kind) {
            9 -> {
                val executor: Executor = Ja_2.b
                extra = executor
                executor.execute(Er(4, this, context))
            }
            else -> extra = Any()
        }
    }

    /**
     * Kind 10 is the error role: reportError reads source as Ij, and dispatchError reads extra as
     * Ua_2.
     */
    constructor(ij: Ij?, ua: Ua_2?) : this(
        kind = 10,
        source = ij,
        extra = ua,
        active = false
    )

    /**
     * Kind 0 wraps the runnable together with this holder in a TaskRunnable, and keeps the default
     * executor alongside it in extra.
     */
    constructor(runnable: Runnable) : this(
        kind = 0,
        source = null,
        extra = null,
        active = false
    ) {
        val vt: TaskExecutor = Defaults.executor
        active = false
        source = TaskRunnable(2, this, runnable)
        extra = vt
    }

    constructor(textView: LabelView) : this(
        kind = 6,
        source = textView,
        extra = null,
        active = false
    )

    /**
     * Kind 1 starts with an empty list in extra.
     */
    constructor(div2View: Div2View) : this(
        kind = 1,
        source = div2View,
        extra = ArrayList<Any?>(),
        active = false
    )

    /**
     * Kind 3 is the saved-state role: source is the owner whose lifecycle is checked, and extra is
     * a fresh registry that attachRestarter, restoreState and saveState work on.
     */
    constructor(owner: SavedStateOwner?) : this(
        kind = 3,
        source = owner,
        extra = StateRegistry(),
        active = false
    )

    constructor(kind: Int) : this(
        kind = kind,
        source = null,
        extra = null,
        active = false
    ) {
        when (kind) {
            // Kind 7 keeps a plain Object in source as the lock. extra stays null until
            // addListener, addActivityListener or register fills it.
            7 -> {
                source = Any()
                extra = null
                active = false
            }
            // Kind 9 built without a context only stores the executor and submits no work.
            9 -> extra = Ja_2.b
            // Kind 12 starts with an empty list in source and Ot.b in extra.
            12 -> {
                source = ArrayList<Any?>()
                extra = Ot.b
                active = false
            }
            15 -> source = Any()
            else -> {
                @Suppress("UNUSED_VARIABLE")
                val emptyMetadata = HashMaps.emptyMetadata
                // Every kind not matched above becomes the callback-queue role. source is an open
                // hash map, and extra is a vector with 16 initial slots; runCallbacks and
                // commitFocusStates both work on this pair.
                source = OpenHashMap()
                extra = ObjectVector(arrayOfNulls<ZeroArgFunction>(16))
            }
        }
    }

    /**
     * Kind 2 keeps the application context, not the given one, so that unregister calls
     * unregisterReceiver on the same context each time.
     */
    constructor(context: Context, handler: Handler, callbacks: ReceiverListener) : this(
        kind = 2,
        source = null,
        extra = null,
        active = false
    ) {
        source = context.applicationContext
        extra = HandlerReceiver(this, handler, callbacks)
    }

    /**
     * Kind 14 stores oneTime in active. Its channel suspends senders when full, and the job
     * launched in scope runs BackHandlerBlock with this holder; cancel shuts down both.
     */
    constructor(scope: CoroutineScopeHolder, oneTime: Boolean, command: TwoArgFunction, errorHandler: BackCallback?) : this(
        kind = 14,
        source = null,
        extra = null,
        active = oneTime
    ) {
        source = Helpers.channel(-2, 4, BufferOverflow.SUSPEND)
        extra = CoroutineLaunchers.launch(scope, null, null, BackHandlerBlock(errorHandler, command, this, null), 3)
    }

    /**
     * Kind 4 is the selection role: active holds isStartHandle, and crossStatus and toString read
     * the SelectionInfo in extra.
     */
    constructor(isStartHandle: Boolean, selection: m_2?, info: SelectionInfo?) : this(
        kind = 4,
        source = selection,
        extra = info,
        active = isStartHandle
    )

    companion object {

        /** Clears the map, then runs and clears every queued callback. */
        @JvmStatic
        fun runCallbacks(holder: SessionHolder) {
            (holder.source as OpenHashMap).clear()
            // active is cleared before the callbacks run, so the queue counts as idle while they
            // execute.
            var i = 0
            holder.active = false
            val callbacks = holder.extra as ObjectVector
            // The size is read once, so a callback appended during the loop is not invoked, but
            // the final clear still removes it.
            val size = callbacks.size
            if (size > 0) {
                val content = callbacks.content
                do {
                    (content[i] as ZeroArgFunction).invoke()
                } while (++i < size)
            }
            callbacks.clear()
        }

        /** Copies each pending focus state onto its target, then clears the pending data. */
        @JvmStatic
        fun commitFocusStates(holder: SessionHolder) {
            val states = holder.source as OpenHashMap
            val keys = states.keys
            val metadata = states.metadata
            // Each metadata Long covers 8 slots, one byte each. With 3 Longs, lastIndex is 1, so
            // groups 0 and 1 are scanned.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var group = 0
                while (true) {
                    var slots = metadata[group]
                    // Skips groups whose slots are all empty or deleted.
                    if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // For group < lastIndex the difference is negative, its inverse has a
                        // clear sign bit, and slotCount is 8. For group == lastIndex the inverse
                        // is -1, which gives 7, and the loop then stops after that group.
                        val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            // A low byte below 128 has its high bit clear, which marks a full slot
                            // holding a key.
                            if ((slots and 0xffL) < 128L) {
                                // The key index is group * 8 + slot; for example, group 2, slot 3
                                // gives index 19.
                                val target = keys[(group shl 3) + slot] as FocusTarget
                                // The new state is read from the transaction of the target itself.
                                // A missing entry means the node was not updated in the current
                                // transaction, so the commit stops with an error.
                                val state = (FocusTargets.transactionOf(target).states as OpenHashMap).get(target) as FocusStateImpl?
                                if (state == null) {
                                    Helpers.illegalState("committing a node that was not updated in the current transaction")
                                    throw NullPointerException()
                                }
                                target.focusState = state
                            }
                            // Shifting by 8 brings the next slot's byte into the low position.
                            slots = slots shr 8
                        }
                        if (slotCount != 8) {
                            break
                        }
                    }
                    // The scan ends here even when the whole last group was skipped by the
                    // empty-or-deleted test.
                    if (group == lastIndex) {
                        break
                    }
                    group++
                }
            }
            // Clearing happens only after every full slot is copied, so a failed lookup leaves the
            // pending map and vector unchanged.
            states.clear()
            holder.active = false
            (holder.extra as ObjectVector).clear()
        }

        /** Disconnects the held client once and flushes pending binder commands. */
        @JvmStatic
        fun release(holder: SessionHolder) {
            // The lock is the plain Object that the Context constructor placed in extra. A second
            // call finds source null and does nothing.
            synchronized(holder.extra!!) {
                val m: ServiceClient? = holder.source as N3_2?
                if (m != null) {
                    m.disconnect()
                    holder.source = null
                    Binder.flushPendingCommands()
                    return
                }
            }
        }
    }

    fun cancel() {
        // Closing the channel with this cause comes before cancelling the job, so pending senders
        // see the cancellation.
        val cause = CancellationException("onBack cancelled")
        (source as EventChannel).closeOrCancel(true, cause)
        (extra as CoroutineJob).cancel(null)
    }

    fun crossStatus(): CrossStatus {
        val info = extra as SelectionInfo
        val start = info.startOffset
        val end = info.endOffset
        // With start 5 and end 3 the result is CROSSED, with 3 and 5 it is NOT_CROSSED, and equal
        // offsets give COLLAPSED.
        return if (start < end) CrossStatus.NOT_CROSSED else if (start > end) CrossStatus.CROSSED else CrossStatus.COLLAPSED
    }

    fun attachRestarter()
    {
        val view: u_2 = source as SavedStateOwner
        val lifecycle: w_2 = view.w()
        // Observers may only be added while the owner is still INITIALIZED; any later state
        // throws.
        if (lifecycle.c != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        val observer = RecreatorObserver(view, 0)
        lifecycle.a(observer)
        val e = extra as StateRegistry
        if (e != null) {
            // A second attach throws, because attached is set to true at the end of this block.
            if (e.attached) {
                throw IllegalStateException("SavedStateRegistry was already attached.")
            }

            val observer1 = StateObserver(e, 1)
            lifecycle.a(observer1)

            e.attached = true
            // Setting active tells restoreState that the attach step has already run.
            active = true
        }
    }

    fun restoreState(savedState: Bundle?) {

        // Attaches lazily, so restoreState can be called without a separate attachRestarter call.
        if (!active) {
            attachRestarter()
        }
        val sx = source as SavedStateOwner
        val lifecycle = sx.w()
        var allowPerform = lifecycle.c
        // Restoring is allowed only in states below STARTED, such as INITIALIZED or CREATED.
        if (allowPerform.compareTo(Lifecycle.State.STARTED) < 0) {
            val sr: StateRegistry
            sr = extra as StateRegistry
            if (sr != null) {
                if (!sr.attached) {
                    throw IllegalStateException("You must call performAttach() before calling performRestore(Bundle).")
                } else {
                    if (sr.restored) {
                        throw IllegalStateException("SavedStateRegistry was already restored.")
                    }
                    // A null savedState leaves restoredState null, but the registry is still
                    // marked restored, so a second call throws.
                    val r = savedState?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
                    sr.restoredState = r
                    sr.restored = true
                }
            }
        } else {
            throw (IllegalStateException("performRestore cannot be called when owner is $allowPerform"))
        }
    }

    fun saveState(outBundle: Bundle)
    {
        val sr = extra as StateRegistry
        val bundle = Bundle()
        val restoredState = sr.restoredState as Bundle?
        if (restoredState != null) {
            // Restored entries are copied first, so a provider whose key matches a restored entry
            // overwrites it.
            bundle.putAll(restoredState)
        }

        val components: IterableMap = sr.components as IterableMap
        val it = IterableMapIterator(components)
        components.iterators[it] = false
        while (it.hasNext()) {
            val entry = it.next() as Map.Entry<*, *>
            val state: Bundle? = (entry.value as StateProvider).saveState()
            bundle.putBundle(entry.key as String, state)
        }

        // When there is nothing to write, outBundle is left untouched rather than given an empty
        // entry.
        if (!bundle.isEmpty) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
        }
    }

    fun unregister() {
        // The active check makes a second unregister a no-op.
        if (active) {
            (source as Context).unregisterReceiver(extra as HandlerReceiver)
            active = false
        }
    }

    fun currentActivity(): Activity? {
        return synchronized(source!!) {
            // Returns null until register or addActivityListener has created the callbacks object.
            val callbacks = extra as s3_2? ?: return null
            callbacks.b
        }
    }

    /** Reports the first error only; later calls are ignored. */
    @Synchronized
    fun reportError(code: Int) {
        if (active) {
            return
        }
        active = true
        // With code 3 the message ends in ", code: 3" after the text taken from source.
        val message = "Error from: " + (source as Ij).a + ", code: " + code
        dispatchError(zze(code, message, "undefined", null, null))
    }

    @Suppress("UNCHECKED_CAST")
    fun addListener(listener: TaskListener) {
        synchronized(source!!) {
            // The deque is created lazily under the source lock, so concurrent first calls share
            // one queue.
            if (extra as ArrayDeque<TaskListener>? == null) {
                extra = ArrayDeque<TaskListener>()
            }
            (extra as ArrayDeque<TaskListener>).add(listener)
        }
    }

    /** Hands the task to queued listeners until the queue is empty; a concurrent call returns at once. */
    @Suppress("UNCHECKED_CAST")
    fun notifyListeners(task: Task<*>) {
        synchronized(source!!) {
            // Returns when no listener was ever added, or when another call is already draining;
            // active marks a drain in progress.
            if (extra as ArrayDeque<TaskListener>? == null || active) {
                return
            }
            active = true
        }
        while (true) {
            // Each poll takes the lock on its own, so listeners may call addListener while a drain
            // is running.
            val listener = synchronized(source!!) {
                val next = (extra as ArrayDeque<TaskListener>).poll()
                if (next == null) {
                    // active is cleared inside the same lock as the empty poll, so a later
                    // notifyListeners can start a new drain.
                    active = false
                    return
                }
                next
            }
            // The listener runs outside the lock.
            listener.onComplete(task)
        }
    }

    fun addActivityListener(listener: t3_2) {
        // Locks source first, then callbacks.d; code that takes both must keep this order.
        synchronized(source!!) {
            if (extra as s3_2? == null) {
                extra = s3_2()
            }
            val callbacks = extra as s3_2
            synchronized(callbacks.d) {
                callbacks.g.add(listener)
            }
        }
    }

    fun register(context: Context) {
        synchronized(source!!) {
            // Only the first successful call does any work; active then blocks the rest.
            if (!active) {
                var inst = context.applicationContext
                // Falls back to the given context when it has no application context.
                if (inst == null) {
                    inst = context
                }
                val owner = inst as? Application
                if (owner == null) {
                    y8_2.q("Can not cast Context to Application")
                    // Returns without setting active, so a later call with another context can try
                    // again.
                    return
                }
                var sr = extra as s3_2?
                if (sr == null) {
                    sr = s3_2()
                    extra = sr
                }
                // Registering with the Application happens only while sr.j is false, which keeps
                // the callbacks from being registered twice.
                if (!sr.j) {
                    owner.registerActivityLifecycleCallbacks(sr)
                    if (context is Activity) {
                        sr.a(context)
                    }
                    sr.c = owner
                    val flag: T4_2 = W4_2.G0
                    sr.k_2 = FlagStore.instance.values.get(flag) as Long?
                    sr.j = true
                }
                active = true
            }
        }
    }

    @Synchronized
    fun dispatchError(error: zze) {
        val flag: T4_2 = W4_2.B4
        // A true flag selects mode 3; a false one selects mode 1.
        val mode = if (FlagStore.instance.values.get(flag) as Boolean) 3 else 1
        (extra as Ua_2).c(zzedr(mode, error))
    }

    override fun o(t: Throwable) {
        val s: Pn = extra as Pn
        // The failure path acts only when s.m() is true: it stores the throwable, passes s to the
        // source, and calls g() only when active is set.
        if (s.m()) {
            s.e(t)
            s.c(false)
            val sink = source as Sn
            sink.a(s)
            if (active) {
                sink.g()
            }
        }
    }

    override fun d(item: Any?) {
        var olv: Pn = extra as Pn
        // The success path mirrors o but has no check and passes true to c.
        olv.c(true)
        val bn = source as Sn
        bn.a(olv)
        if (active) {
            bn.g()
        }
    }

    /** Each requested index is wrapped into an [AA]. */
    override fun b(
        size: Int, googleGlobal: Re, pr: IntArray
    ): Cq {

        val glb = source as JA
        val gj = zA(glb)
        // Starts with room for 4 items. For 5 requested indices the array is grown once, when the
        // fifth item is added, with the new size taken from hq.k.
        var items = arrayOfNulls<Any>(4)
        var index = 0
        var count = 0
        while (true) {
            // The loop exits once every requested index has been built, and returns the items.
            if (index >= pr.size) {
                return nq.r(count, items)
            }
            val ie = pr[index]
            val t = extra as DA
            val adg = AA(size, googleGlobal, index, t, ie, active, gj)
            val next = count + 1
            val length = items.size
            if (length < next) {
                items = items.copyOf(hq.k(length, next))
            }
            items[count] = adg
            index++
            count = next
        }
    }

    override fun toString(): String {
        // Only kind 4 has custom text; every other kind uses the default toString.
        return when (kind) {
            4 -> "SingleSelectionLayout(isStartHandle=$active, crossed=${crossStatus()}, info=\n\t${extra as SelectionInfo?})"
            else -> super.toString()
        }
    }
}
