/*
 * Arity-one function class whose behaviour is fixed at construction by caseIndex, so one class
 * serves many unrelated callbacks. invoke casts the receiver and the argument to the types the
 * chosen case expects, so pairing a case with the wrong receiver or argument type fails with
 * ClassCastException. Most cases act on the receiver and return Unit, while others return a value:
 * a consumed drag delta, a packed offset, a copied state object, a callback or a continue-search
 * flag. The secondary constructors only forward to the primary one, so their ValueResolver
 * argument is never stored.
 */
package app.ui.binding

import android.graphics.Bitmap
import android.os.CancellationSignal
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import app.canvas.DrawCanvas
import app.channel.SignalChannel
import app.common.IndexedCallback
import app.common.TapAction
import app.descriptor.DescriptorBuilder
import app.descriptor.DescriptorKind
import app.descriptor.TypeDescriptor
import app.div.ContextMenuState
import app.div.OpenStatus
import app.drawable.BitmapSlotDrawable
import app.drawscope.LayerDrawScope
import app.geometry.PackedOffset
import app.graphics.DrawCallback
import app.math.MathUtils
import app.renrovio.ui.DrawBlock
import app.platform.DrawLayerView
import app.platform.HostView
import app.platform.InputSessionHost
import app.platform.SnapshotNotifier
import app.polymorphic.PolymorphicSerial
import app.prayer.PrayerTimeClicked
import app.primitive.StringSerial
import app.resolve.ValueResolver
import app.screen2.ScreenModel
import app.selection.ItemSelected
import app.selection.SelectionState
import app.textview.EllipsizingTextView
import app.textview.LabelTextView
import app.util.FocusHelper
import app.video.VideoPlayerView
import app.views.BlockingTouchListener
import app.views.ClippingContainer
import app.views.ColumnLayout
import app.views.InputView
import app.views.OrientedLayout
import app.views.PathedView
import app.views.TouchInterceptLayout
import app.views.WrapLayout
import com.google.common.reflect.e_2
import com.yandex.div2.DivContainer
import com.yandex.div2.DivVideoScale
import gesture.ScrollDispatcher
import gesture.ScrollableNode
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import kotlin.jvm.internal.Lambda
import location.ui.LocationAction
import location.ui.LocationState
import ru.pelranex.features.prayer_time.domain.models.PrayerTime

class DispatchLambda(
    val receiver: Any,
    val caseIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Moves an integer offset by a float delta within 0 to bounds, carrying the
                // fractional part in remainder. Example: offset 10, remainder 0.2, delta 0.6,
                // bounds 100 gives absolute 10.8, unclamped, consumed 0.8, offset 11, remainder
                // -0.2, and returns 0.6. With bounds 12 and delta 3.7 instead, absolute 13.9
                // clamps to 12, consumed 2, offset 12, remainder 0, and it returns 2.
                val delta = (p1 as Number).toFloat()
                val state = receiver as DraggableDelta
                val absolute = state.offset.intValue + delta + state.remainder
                val clamped = MathUtils.clamp(absolute, 0.0f, state.bounds.intValue.toFloat())
                val same = absolute == clamped
                val consumed = clamped - state.offset.intValue
                val round = Math.round(consumed)
                state.offset.intValue += round
                state.remainder = consumed - round
                // The full delta is reported only when nothing was clamped; otherwise only the
                // part that moved the offset is reported.
                if (same) delta else consumed
            }

            1 -> {
                // Returns a new callback bound to the host view with the fixed index 10; nothing
                // is run here.
                IndexedCallback(
                    this.receiver as HostView,
                    10
                )
            }

            2 -> {
                // Only a call that flips the shared flag from false to true sends; while the flag
                // stays true, further calls send nothing.
                val compareAndSet = SnapshotNotifier.sent.compareAndSet(false, true)
                if (compareAndSet) {
                    (receiver as SignalChannel).trySend(Unit)
                }
                Unit
            }

            3 -> {
                val scope = p1 as LayerDrawScope
                // Runs the view's draw block, if one is set, on the scope's canvas, passing the
                // scope's layer as the second argument; a null block draws nothing.
                val canvas = scope.drawContext().canvas()
                (receiver as DrawLayerView).drawBlock
                    ?.invoke(canvas, scope.drawContext().layer as DrawCallback?)
                Unit
            }

            4 -> {
                val session = p1 as androidx.compose.ui.text.input.q_2
                // A pending value held in the session's b is handed to its a and then cleared
                // before the session is removed from the host.
                val pending = session.b
                if (pending != null) {
                    session.a(pending)
                    session.b = null
                }
                val host = receiver as InputSessionHost
                val sessions = host.sessions
                val count = sessions.size
                // Index of the first tracked reference whose referent is the session, or -1
                var index = -1
                var i = 0
                while (i < count) {
                    val ref: Any? = (sessions.content[i] as WeakReference<*>?)?.get()
                    if (ref == session) {
                        index = i
                        break
                    }
                    i++
                }
                // The callback fires whenever the list ends up empty, including when the session
                // was not found and the list was already empty.
                val current = host.sessions
                if (index >= 0) {
                    current.removeAt(index)
                }
                if (current.isEmpty()) {
                    host.onSessionsEmpty.invoke()
                }
                Unit
            }

            5 -> {
                (this.receiver as DrawBlock)
                    .invoke(p1 as DrawCanvas, null)
                Unit
            }

            6 -> {
                val offset = (p1 as PackedOffset).packed
                // Wraps the packed offset in an OpenStatus and publishes it as the menu state's
                // current value.
                val status = OpenStatus(offset)
                (receiver as ContextMenuState).status.value = status
                Unit
            }

            7 -> {
                val state = p1 as LocationState
                // Returns a new state on the region step for the requested country: regions
                // cleared, country step off, country id taken from the LoadRequested receiver.
                state.copy(
                    isCountryStep = false,
                    regions = emptyList(),
                    selectedCountryId = (receiver as LocationAction.LoadRequested).countryId
                )
            }

            8 -> {
                (receiver as TapAction)
                    .invoke()
                Unit
            }

            9 -> {
                // Stores the latest layout coordinates on the node's content-in-view helper.
                val coordinates = p1 as androidx.compose.ui.layout.q_2
                (receiver as ScrollableNode).contentInView.coordinates = coordinates
                Unit
            }

            10 -> {
                val offset = (p1 as PackedOffset).packed
                val dispatcher = receiver as ScrollDispatcher
                // Dispatches the packed drag offset using the dispatcher's own behaviour and
                // priority, and returns the packed result wrapped again as a PackedOffset.
                val dispatched = ScrollDispatcher.dispatchDragDelta(
                    dispatcher,
                    dispatcher.scrollBehavior,
                    offset,
                    dispatcher.scrollPriority
                )
                PackedOffset(dispatched)
            }

            11 -> {
                val view = p1 as View
                // Works as a tree-walk visitor: it returns true to keep searching past ordinary
                // views and false at a PathedView, which is recorded under its path when that path
                // is non-null. A later view with an equal path overwrites the earlier map entry.
                val continueSearch = view !is PathedView
                if (!continueSearch) {
                    val path = (view as PathedView).path
                    if (path != null) {
                        (receiver as LinkedHashMap<Any?, Any?>)
                            .put(
                                path,
                                view
                            )
                    }
                }
                continueSearch
            }

            12 -> {
                val bm = p1 as Bitmap
                // Installs the loaded bitmap, drops the pending source, marks the drawable loaded
                // and invalidates it so it is drawn again with the new bitmap.
                val drawable = receiver as BitmapSlotDrawable
                drawable.bitmap = bm
                drawable.pendingSource = null
                drawable.loaded = true
                drawable.invalidateSelf()
                Unit
            }

            13 -> {
                val it = p1 as Boolean
                val view = receiver as ViewGroup
                (view as ClippingContainer).setNeedClipping(it)
                val parent: ViewParent? = view.getParent()
                // Turning clipping off also stops the parent ViewGroup clipping its children;
                // turning it on leaves the parent unchanged.
                if (!it && parent is ViewGroup) {
                    parent.setClipChildren(false)
                }
                Unit
            }

            14 -> {
                // HORIZONTAL maps to 0 and every other value, null included, maps to 1.
                val orientation: Int =
                    if (p1 === DivContainer.Orientation.HORIZONTAL) 0
                    else 1
                (receiver as OrientedLayout)
                    .setOrientation(orientation)
                Unit
            }

            15 -> {
                // Same mapping as the orientation case: HORIZONTAL gives 0, anything else gives 1.
                val wrapDirection: Int =
                    if (p1 === DivContainer.Orientation.HORIZONTAL) 0
                    else 1
                (receiver as WrapLayout)
                    .setWrapDirection(wrapDirection)
                Unit
            }

            16 -> {
                val value = (p1 as Number).toLong()
                val columnCount: Int;
                // Saturates the value to the Int range
                val high: Long = value shr 31
                // Example: 3000000000 shifted right by 31 is 1, so the count becomes
                // Integer.MAX_VALUE; -5 shifted gives -1, so -5 passes through unchanged.
                columnCount =
                    if (high == 0L || high == -1L) value.toInt()
                    else if (value > 0L) Integer.MAX_VALUE
                    else Integer.MIN_VALUE
                (receiver as ColumnLayout)
                    .setColumnCount(columnCount)
                Unit
            }

            17 -> {
                val it = p1 as Boolean
                val input = receiver as InputView
                // Focus is released before disabling so a focused input is not left holding focus
                // while disabled; enabling never requests focus.
                if (!it && input.isFocused) {
                    FocusHelper.releaseFocus(input)
                }
                input.enabled = it
                Unit
            }

            18 -> {
                (receiver as EllipsizingTextView)
                    .setEllipsis(p1 as CharSequence)
                Unit
            }

            19 -> {
                (receiver as TextView)
                    .setText(p1 as CharSequence, TextView.BufferType.NORMAL)
                Unit
            }

            20 -> {
                (receiver as VideoPlayerView)
                    .setScale(p1 as DivVideoScale)
                Unit
            }

            21 -> {
                val action = PrayerTimeClicked(
                    p1 as PrayerTime
                )
                (receiver as ScreenModel)
                    .onAction(action)
                Unit
            }

            22 -> {
                // True installs the blocking intercept listener; false removes any intercept
                // listener.
                val listener = if ((p1 as Boolean)) BlockingTouchListener else null
                (receiver as TouchInterceptLayout)
                    .setOnInterceptTouchEventListener(listener)
                Unit
            }

            23 -> {
                val builder = p1 as DescriptorBuilder
                // Builds a two-element descriptor: a string-typed "type" element and a "value"
                // element whose name embeds the base class's simple name, for example
                // kotlinx.serialization.Polymorphic<Shape> for a base class Shape. Annotations are
                // reset to an empty list.
                builder.element(
                    "type",
                    StringSerial.descriptor
                )
                builder.element(
                    "value",
                    e_2.v(
                        ("kotlinx.serialization.Polymorphic<" + (receiver as PolymorphicSerial).baseClass.simpleName) + ">",
                        DescriptorKind.VALUE,
                        emptyArray<TypeDescriptor>(),
                        { }
                    )
                )
                builder.annotations = emptyList()
                Unit
            }

            24 -> {
                // Works as a completion handler: the signal is cancelled only when completion
                // carries a throwable, and a null argument does nothing.
                if ((p1 as Throwable?) != null) {
                    (receiver as CancellationSignal).cancel()
                }
                Unit
            }

            else -> {
                // Every caseIndex above 24 ends here and returns a copy of the selection state
                // built from the selected item.
                val state = p1 as SelectionState
                state.copy((receiver as ItemSelected).item)
            }
        }
    }

    /**
     * Always builds the clipping callback of case 13 for the group; the resolver is ignored.
     */
    constructor(source: ValueResolver, group: ViewGroup) : this(group, 13)

    /**
     * Forwards the label view and case index; the resolver is ignored.
     */
    constructor(receiver: LabelTextView, source: ValueResolver, caseIndex: Int) : this(receiver, caseIndex)
}
