/*
 * Runs one of many unrelated actions, chosen by the integer f, as a zero-argument callback. Each
 * branch casts the captured values g and h_2 to the types it expects. A branch either does a side
 * effect and returns Unit or computes a value such as a File, a Boolean, a JSON object or a
 * formatted label. If g or h_2 has the wrong type for the chosen branch, the cast throws
 * ClassCastException. Any f outside 0 to 25 falls through to the last branch, which logs an
 * analytics event and triggers a refresh.
 */
package androidx.compose.ui.node

import actions.Action
import actions.IndexAction
import analytics.Tracker
import android.content.Context
import android.view.KeyEvent
import android.view.View
import binding.Binder
import collections.ListLookup
import common.IndexChangeCallback
import config.Params
import constraints.NetworkCallback
import constraints.NetworkConstraints
import constraints.NetworkController
import controllers.ConstraintController
import controllers.ConstraintListener
import datastore.StoreOptions
import dates.DateHolder
import dates.DateSource
import dates.DateValue
import display.Label
import errors.ErrorConfig
import events.AnalyticsEvent
import expressions.Expression
import flow.Emitter
import focus.FocusTarget
import formatting.Formatter
import foundation.LocalConsumerNode
import gesture.GestureEvent
import gesture.GestureNode
import handlers.ActionHandler
import inject.Provider
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.UUID
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import loader.LazyLoader
import model.Listing
import model.TextItem
import modifier.Element
import offsets.IntOffsetMath
import org.json.JSONObject
import paths.PathFactory
import platform.AccessibilityHelper
import platform.NodeEntry
import platform.OwnerView
import platform.ScrollObservation
import prayer.RefreshSource
import runtime.MutableValue
import semantics.Configuration
import settings.DataStoreConfig
import storage.CursorHolder
import storage.RecordStore
import tasks.CancelTask
import text.TextFormatter
import transform.ErrorTransformer
import tree.Container
import tree.Item
import vectors.Vector
import viewmodel.PrayerTimesViewModel
import workimpl.ScheduleHelper
import workimpl.WorkRuntime
import work.Logger

/** Zero-argument callback whose work is selected by [f]; [g] and [h_2] are its captured values. */
class D_2(@JvmField val f: Int, @JvmField val g: Any?, @JvmField val h_2: Any?) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Puts node into g and ref into h_2, so a caller holding a shared reference can pass it with
     * the node and the branch number.
     */
    constructor(ref: Ref.ObjectRef<Any?>, node: Element, f: Int) : this(f, node, ref)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (f) {
            0 -> {
                val nodes = (g as E_2).y
                // Bit 8 of the head's aggregate kind set being clear means no node in the chain
                // has that kind, so the whole walk is skipped.
                if (((nodes.head as Element).aggregateKindSet and 8) != 0) {
                    // Walks from the tail toward the head through parent links and visits only
                    // nodes whose own kind set has bit 8.
                    var node: Element? = nodes.tail as s0
                    while (node != null) {
                        if ((node.kindSet and 8) != 0) {
                            var current: Element? = node
                            var stack: Vector<Element>? = null
                            // Depth-first pass over the node and its delegates: current is the
                            // node being handled, and any further matching delegates wait on a
                            // stack that is only allocated once a second match turns up.
                            while (current != null) {
                                if (current is r0_2) {
                                    // If D() returns true, a fresh Configuration with
                                    // mergeDescendants set replaces whatever ref held. Otherwise
                                    // ref.element must already hold a Configuration, or the casts
                                    // below throw.
                                    val mergeDescendants = current.D()
                                    val ref = h_2 as Ref.ObjectRef<Any?>
                                    if (mergeDescendants) {
                                        val configuration = Configuration()
                                        ref.element = configuration
                                        configuration.mergeDescendants = true
                                    }
                                    if (current.o0()) {
                                        (ref.element as Configuration).clearBefore = true
                                    }
                                    // g0 receives the shared Configuration, so every node visited
                                    // in this walk writes into the same object unless a later node
                                    // starts a fresh one.
                                    current.g0(ref.element as Configuration)
                                } else if ((current.kindSet and 8) != 0 && current is m_2) {
                                    var delegate: Element? = current.p
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            // The first matching delegate becomes current directly
                                            // with no stack push. From the second match on,
                                            // current and each further delegate are pushed so none
                                            // is lost.
                                            if (++count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = Vector(arrayOfNulls<Element>(16))
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // With exactly one match, the loop continues on that delegate
                                    // without consulting the stack. With zero or several matches,
                                    // the next node comes from f_2.f(stack).
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = f_2.f(stack)
                            }
                        }
                        node = node.parent
                    }
                }
                Unit
            }
            1 -> {
                val delegate = g as N_2
                val lookahead = delegate.a().o
                // Places through the lookahead's scope when a lookahead exists, otherwise through
                // the owner view's placement scope.
                val scope: androidx.compose.ui.layout.P_2 =
                    lookahead?.j ?: (H_2.a(delegate.a) as OwnerView).getPlacementScope()
                val node = h_2 as M_2
                val layerBlock = node.C
                val layer = node.D
                // When an explicit layer is present, l0 places with that layer. Otherwise j0
                // places with the layer block, which may be null. In each case the stored position
                // is offset by the placeable's f before placing.
                if (layer != null) {
                    val coordinator = delegate.a()
                    val position = node.E
                    val zIndex = node.F
                    androidx.compose.ui.layout.P_2.a(scope, coordinator)
                    coordinator.l0(IntOffsetMath.plus(position, coordinator.f), zIndex, layer)
                } else if (layerBlock == null) {
                    val placeable: androidx.compose.ui.layout.Q_2 = delegate.a()
                    val position = node.E
                    val zIndex = node.F
                    androidx.compose.ui.layout.P_2.a(scope, placeable)
                    placeable.j0(IntOffsetMath.plus(position, placeable.f), zIndex, null)
                } else {
                    val placeable: androidx.compose.ui.layout.Q_2 = delegate.a()
                    val position = node.E
                    val zIndex = node.F
                    androidx.compose.ui.layout.P_2.a(scope, placeable)
                    placeable.j0(IntOffsetMath.plus(position, placeable.f), zIndex, layerBlock)
                }
                Unit
            }
            2 -> {
                val callback = (g as o0_2).b.d()
                // A null callback from d() means there is nothing to notify, and the branch just
                // returns Unit.
                if (callback != null) {
                    val scope = h_2 as Q_2
                    callback.invoke(P_2(scope))
                }
                Unit
            }
            3 -> {
                (g as GestureNode).handler.invoke(h_2 as GestureEvent)
                Unit
            }
            4 -> {
                val filesDir = (g as Context).filesDir
                // Returns a File in the app's files directory whose name comes from formatting h_2
                // into the fixed pattern. The file is not created here.
                val name = String.format("divkit_optimized_viewpool_profile_%s.json", h_2 as String)
                File(filesDir, name)
            }
            5 -> {
                val properties = (g as FocusTarget).fetchProperties()
                (h_2 as Ref.ObjectRef<Any?>).element = properties
                Unit
            }
            6 -> {
                val reference = h_2 as kotlin.jvm.internal.e_2
                scoping.Scope.resolve(g as scoping.Scope, reference)
            }
            7 -> {
                // True only when the text parses as an integer from 1 to the list size. With 5
                // items, "3" gives true, while "0", "6" and "abc" give false. An empty list makes
                // the range 1..0, so every input gives false.
                var valid = false
                val input = g as MutableValue<*>
                if ((input.value as String).length > 0) {
                    val size = ((h_2 as MutableValue<*>).value as Listing).items.size
                    val range = 1..size
                    val number = (input.value as String).toIntOrNull()
                    if (number != null) {
                        val intValue: Int = number
                        if (1 <= intValue && intValue <= range.last) {
                            valid = true
                        }
                    }
                }
                valid
            }
            8 -> {
                // The date is read from h_2 and formatted by g. The result is wrapped as a text
                // item; branch 9 does the same into a label.
                val date = ((h_2 as DateSource) as DateHolder).value
                val text = (g as Formatter).format(date)
                TextItem(text)
            }
            9 -> {
                val text = (g as TextFormatter).format(h_2 as DateValue)
                Label(text)
            }
            10 -> {
                Logger.get().debug(NetworkConstraints.TAG, "NetworkRequestConstraintController unregister callback")
                (g as NetworkController).connectivityManager.unregisterNetworkCallback(h_2 as NetworkCallback)
                Unit
            }
            11 -> {
                (g as ActionHandler).invoke(h_2 as Action)
                Unit
            }
            12 -> {
                val tracker = (g as ConstraintController).tracker
                val listener = h_2 as ConstraintListener
                // Holds the tracker lock so that the listener removal and the emptiness check
                // happen together. Tracking stops only when this call actually removed the
                // listener and left none, so removing an unknown listener never stops it.
                synchronized(tracker.lock) {
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                Unit
            }
            13 -> {
                val holder = g as CursorHolder
                // Refuses to read once the holder is closed, so a stale cursor is never touched.
                if (holder.closed) {
                    throw IllegalStateException("Data no longer valid!")
                }
                val cursor = holder.cursor
                val blob = cursor.getBlob(RecordStore.requireColumnIndex(h_2 as RecordStore, cursor, "raw_json_data"))
                val charset = StandardCharsets.UTF_8
                // Decodes the raw_json_data blob as UTF-8 and parses it. Malformed JSON makes the
                // JSONObject constructor throw JSONException.
                JSONObject(String(blob, charset))
            }
            14 -> {
                val loader = g as LazyLoader
                // Creates the instance only on the first call; later calls keep the first
                // instance, even if they pass different Params.
                if (loader.instance == null) {
                    loader.instance = loader.create(h_2 as Params)
                }
                Unit
            }
            15 -> {
                val config = h_2 as ErrorConfig
                val externalErrorTransformer = g as Provider<*>?
                val transformer: Any
                // With no external provider, a single default object is returned. With a provider,
                // its get() is called and the result is checked as an ErrorTransformer before
                // another object is returned.
                if (externalErrorTransformer == null) {
                    val source = config.source
                    transformer = com.google.android.gms.measurement.internal.B_2(12)
                } else {
                    val transformers = arrayOfNulls<ErrorTransformer>(2)
                    transformers[0] = externalErrorTransformer.get() as ErrorTransformer
                    val source = config.source
                    transformers[1] = com.google.android.gms.measurement.internal.B_2(12)
                    transformer = com.google.android.gms.measurement.internal.z_2(19)
                }
                transformer
            }
            16 -> {
                val index = (h_2 as IndexAction).index
                (g as IndexChangeCallback).invoke(index, 0)
                Unit
            }
            17 -> {
                val current = DataStoreConfig.current
                val context = g as Context
                val fileName = (h_2 as StoreOptions).fileName
                val filesDir = context.applicationContext.filesDir
                // The path is built under the application context's files directory, so it stays
                // the same whichever context is passed. For example, fileName "settings.pb" gives
                // filesDir/datastore/settings.pb.
                val absolutePath = File(filesDir, "datastore/" + fileName).absolutePath
                PathFactory.of(absolutePath, false)
            }
            18 -> {
                val runtime = g as WorkRuntime
                val database = runtime.workDatabase
                val id = h_2 as UUID
                // Scheduling runs only after the cancellation transaction returns, so the
                // schedulers see the cancelled state.
                database.runInTransaction(CancelTask(2, runtime, id))
                ScheduleHelper.schedule(runtime.configuration, runtime.workDatabase, runtime.schedulers)
                Unit
            }
            19 -> {
                val index = g as Ref.IntRef
                val container = h_2 as Container
                // skip ahead to the first entry that is an Item
                while (true) {
                    // The IntRef is shared with the caller and left pointing at the found Item,
                    // not past it. The caller must advance it to reach the next entry. For
                    // example, entries [X, Item(a)] with index 0 end with index 1 and return a's
                    // value.
                    if (index.element >= (container.items() as ArrayList<*>).size) {
                        break
                    }
                    if ((container.items() as ArrayList<*>).get(index.element) is Item) {
                        break
                    }
                    index.element++
                }
                // If no Item exists at or after the index, the index ends at the list size and the
                // lookup yields null.
                val entry = ListLookup.elementOrNull(index.element, container.items())
                val item = if (entry is Item) entry else null
                item?.value
            }
            20 -> {
                (g as Emitter).emit(h_2)
                Unit
            }
            21 -> {
                val key = androidx.compose.ui.layout.O_2.a
                val value = f_2.i(g as LocalConsumerNode, key)
                (h_2 as Ref.ObjectRef<Any?>).element = value
                Unit
            }
            // Returns whatever the owner view's key handling returns for this event.
            22 -> OwnerView.handleKeyEvent(g as OwnerView, h_2 as KeyEvent)
            23 -> {
                val observation = g as ScrollObservation
                val horizontal = observation.horizontalRange
                val vertical = observation.verticalRange
                val lastX = observation.lastHorizontalValue
                val lastY = observation.lastVerticalValue
                // Delta is the current range value minus the last recorded one. A missing range or
                // a missing last value counts as 0, so the first observation never triggers an
                // update. For example, last 10 and current 25 give deltaX 15.
                val deltaX = if (horizontal != null && lastX != null)
                    ((horizontal.value as Function0<*>).invoke() as Number).toFloat() - lastX else 0f
                val deltaY = if (vertical != null && lastY != null)
                    ((vertical.value as Function0<*>).invoke() as Number).toFloat() - lastY else 0f
                if (deltaX != 0f || deltaY != 0f) {
                    val nodeId = observation.nodeId
                    val helper = h_2 as AccessibilityHelper
                    val virtualId = helper.semanticsIdToViewId(nodeId)
                    // Refreshes the screen bounds of the accessibility-focused node, because
                    // scrolling moves it. An IllegalStateException here is swallowed.
                    val focused = helper.currentNodes().get(helper.focusedVirtualId) as NodeEntry?
                    if (focused != null) {
                        try {
                            val wrapper = helper.focusedInfo
                            if (wrapper != null) {
                                val rect = helper.boundsOf(focused)
                                wrapper.info.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                            // updating the focused bounds is best effort
                        }
                    }
                    helper.view.invalidate()
                    val entry = helper.currentNodes().get(virtualId) as NodeEntry?
                    if (entry != null) {
                        val node = entry.node
                        if (node != null) {
                            val layoutNode = node.layoutNode
                            if (layoutNode != null) {
                                // Stores the ranges under the scrolled node's virtual id before
                                // the subtree change is sent.
                                if (horizontal != null) {
                                    helper.horizontalRanges.set(virtualId, horizontal)
                                }
                                if (vertical != null) {
                                    helper.verticalRanges.set(virtualId, vertical)
                                }
                                helper.sendSubtreeChange(layoutNode)
                            }
                        }
                    }
                }
                // Always records the latest values, even when nothing changed, so the next call
                // measures its delta from this point.
                if (horizontal != null) {
                    observation.lastHorizontalValue = (horizontal.value as Function0<*>).invoke() as Float?
                }
                if (vertical != null) {
                    observation.lastVerticalValue = (vertical.value as Function0<*>).invoke() as Float?
                }
                Unit
            }
            24 -> {
                (g as View.OnClickListener).onClick(h_2 as View)
                Unit
            }
            // Evaluates the expression with the binder's condition and returns its result as a
            // Boolean.
            25 -> (g as Binder).condition.evaluate(h_2 as Expression) as Boolean
            else -> {
                // Reached for any f not matched above: it logs the manual-update event, then asks
                // the view model to refresh with the manual source.
                val event = AnalyticsEvent("MANUAL_UPDATE_PRAYER_TIME", 10)
                (g as Tracker).log(event)
                val source = RefreshSource.MANUAL
                (h_2 as PrayerTimesViewModel).refresh(source)
                Unit
            }
        }
    }
}
