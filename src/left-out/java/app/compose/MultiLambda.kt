/*
 * Bundles many unrelated zero-argument actions into one class: invoke switches on kind and casts
 * first and second to whatever that branch needs. The branches cover list item providers, enum and
 * serializer descriptors, JSON name-to-index maps, screen error states and callback forwarding,
 * text field and selection-handle updates, inflation of the tasbih view binding, HTTP/2 settings
 * and stream dispatch, navigation route checks and bottom sheet updates. Kind 23 creates a kind 21
 * instance and queues it on the connection's settings queue, so one instance can produce another.
 * The secondary constructors fix the kind and argument order for common callback cases.
 */
package app.compose

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.M_2
import androidx.compose.foundation.text.selection.P_2
import androidx.compose.material3.I1_2
import androidx.compose.material3.K0_2
import androidx.compose.material3.SheetValue
import androidx.compose.material3.e2_2
import androidx.compose.material3.j2_2
import androidx.compose.runtime.ParcelableSnapshotMutableLongState
import androidx.compose.ui.node.d0_2
import androidx.compose.ui.text.K_2
import androidx.compose.ui.text.g_2
import androidx.compose.ui.text.input.A_2
import androidx.compose.ui.text.input.m_2
import androidx.compose.ui.text.input.n_2

import com.google.android.gms.internal.measurement.G1_2

import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import okhttp3.internal.http2.ErrorCode

import actions.Action
import builders.BuilderLambda
import collection.FlatSet
import collections.ListUtils
import coroutines.Launcher
import databinding.TasbihViewBinding
import descriptors.Descriptor
import descriptors.EnumKind
import descriptors.Kinds
import flow.FlowController
import geometry.Bounds
import geometry.Point
import handlers.PrayerTimeHandler
import http2.Connection
import http2.ReaderRunnable
import http2.Settings
import http2.Stream
import items.Item
import json.AlternativeNames
import json.JsonFormat
import mathutil.MathUtils
import navigation.NavEntry
import navigation.NavState
import navigators.EntryNavigator
import platform.PlatformLog
import platform.Rects
import presentation.ErrorMessages
import ranges.IndexRange
import results.Failure
import routes.RouteChecks
import runtime.CompositionOwner
import runtime.MutableValue
import runtime.ReadableValue
import scopes.Scope
import screens.ScreenModel
import serialization.EnumCodec
import serialization.GeneratedDescriptor
import serialization.WrappedSerializer
import serializers.Serializer
import sizes.PixelSize
import state.ErrorState
import state.ScreenState
import steps.StateHandler
import support.KeyIndexMap
import support.NameIndex
import tasks.TaskQueues
import textfield.FieldState
import types.TypeKey
import units.Sizes
import views.ViewHelpers

import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.tasbih.presentation.TasbihView

/**
 * The kind field alone selects the branch of invoke; first and second have no fixed type and are
 * cast inside each branch, so pairing a kind with the wrong arguments fails at the cast with
 * ClassCastException. Any kind outside 0 to 28, negatives included, reaches the final else branch.
 */
class MultiLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Kind 6: when invoked, passes the screen state's error message to c if one is set.
     */
    constructor(fb: ScreenState, c: (String) -> Unit) : this(6, fb, c)

    /**
     * Kind 16: when invoked, adds the entry m to the navigation state o.
     */
    constructor(o: NavState, m: NavEntry, z: Boolean) : this(16, o, m)

    /**
     * Kind 12: when invoked, calls c with the captured item a.
     */
    constructor(c: (Item) -> Unit, a: Item) : this(12, c, a)

    /**
     * Kind 13: when invoked, calls c with the captured prayer time.
     */
    constructor(c: (PrayerTime) -> Unit, time: PrayerTime) : this(13, c, time)

    /**
     * Kind 7: stores the callback in first and the string in second, the reverse of the parameter
     * order, because branch 7 reads them that way round.
     */
    constructor(s: String, c: (String) -> Unit) : this(7, c, s)

    @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun invoke(): Any? {
        // Each branch's last expression is the lambda's result; kind 18 leaves through its own
        // return or throw, and branches that only cause effects yield Unit.
        return when (kind) {
            // Reads the current item content, builds a KeyIndexMap over the list state's nearest
            // range, and wraps all three in a new ItemProvider on every call.
            0 -> {
                val value = (first as ReadableValue).value as ItemContent
                val state = second as ListState
                val range = state.position.nearestRange.value as IndexRange
                val keyIndexMap = KeyIndexMap(range, value)
                ItemProvider(state, value, keyIndexMap)
            }

            // Prefers the captured Bounds; only when it is null does it fall back to a rectangle
            // at packed origin 0L sized from the node's d, and that fallback applies only when
            // P0().n is true, otherwise the result is null.
            1 -> {
                val compose2 = first as Bounds?
                if (compose2 == null) {
                    val parentData = second as d0_2
                    val composeLayoutNode: d0_2? =
                        if (parentData.P0().n) parentData else null
                    if (composeLayoutNode != null) {
                        Rects.rectOf(0L, Sizes.toSize(composeLayoutNode.d))
                    } else {
                        null
                    }
                } else {
                    compose2
                }
            }

            // Looks up a serializer for the TypeKey through the factory function held in the
            // G1_2's b field and wraps it; the cast fails if the factory returns null or anything
            // that is not a Serializer.
            2 -> {
                val serializerFactory = (first as G1_2).b as (TypeKey) -> Any?
                WrappedSerializer(serializerFactory.invoke(second as TypeKey) as Serializer)
            }

            // Returns the codec's existing descriptor when there is one; otherwise builds a
            // descriptor named by second, adding each enum constant's name with false in the order
            // of the values array.
            3 -> {
                val enumCodec = first as EnumCodec
                enumCodec.descriptor as GeneratedDescriptor? ?: run {
                    // The element count comes from the array length, so an enum with three
                    // constants yields a descriptor sized 3 holding three names.
                    val entries = enumCodec.values as Array<Enum<*>>
                    val length = entries.size
                    val descriptor = GeneratedDescriptor(second as String, length)
                    for (entry in entries) {
                        descriptor.addElement(entry.name, false)
                    }
                    descriptor
                }
            }

            // Passes the serial name, EnumKind and an empty descriptor array to e_2.v together
            // with a BuilderLambda over the codec tagged 7; the branch result is whatever v
            // returns.
            4 -> {
                com.google.common.reflect.e_2.v(
                    first as String,
                    EnumKind.INSTANCE,
                    arrayOf<Descriptor>(),
                    BuilderLambda(second as EnumCodec, 7)
                )
            }

            // Builds a map from alternative names and, in case-insensitive mode, lowercased
            // element names to element indices for this descriptor under this JSON format.
            5 -> {
                val linkedHashMap = LinkedHashMap<String, Int>()
                val jsonFormat = second as JsonFormat
                val value3 = first as Descriptor
                // Case-insensitive mode needs both the format's caseInsensitiveEnums flag and a
                // descriptor whose kind is the enum kind; for any other descriptor the flag has no
                // effect here.
                val isCaseInsensitive =
                    jsonFormat.config.caseInsensitiveEnums && value3.kind == Kinds.enumKind
                NameIndex.validate(value3, jsonFormat)
                val d = value3.elementCount()
                for (i2 in 0 until d) {
                    // Alternative names are used only when the element carries exactly one
                    // AlternativeNames annotation; zero, two or more such annotations leave the
                    // element with no alternatives.
                    val arrayList = ArrayList<Any?>()
                    for (element in value3.elementAnnotations(i2) as Iterable<*>) {
                        if (element is AlternativeNames) {
                            arrayList.add(element)
                        }
                    }
                    val alternativeNames = if (arrayList.size == 1) arrayList.get(0) as AlternativeNames else null
                    if (alternativeNames != null) {
                        val names = alternativeNames.names
                        if (names != null) {
                            for (name in names) {
                                var str = name
                                if (isCaseInsensitive) {
                                    // Locale.ROOT keeps the lowercased form independent of the
                                    // device's default locale.
                                    str = name.lowercase(Locale.ROOT)
                                }
                                NameIndex.put(linkedHashMap, value3, str, i2)
                            }
                        }
                    }
                    // The element's own name is added only in case-insensitive mode, lowercased.
                    // Example: element 2 named Red with alternative rouge maps rouge and red to 2
                    // when case-insensitive, but only rouge otherwise.
                    if (isCaseInsensitive) {
                        NameIndex.put(
                            linkedHashMap,
                            value3,
                            value3.elementName(i2).lowercase(Locale.ROOT),
                            i2
                        )
                    }
                }
                // An empty result is swapped for emptyMap, so callers receive an empty map rather
                // than the mutable LinkedHashMap.
                if (linkedHashMap.isEmpty()) emptyMap<String, Int>() else linkedHashMap
            }

            // The callback runs only when the screen state holds an error message; a null message
            // does nothing.
            6 -> {
                val error = (first as ScreenState).errorMessage
                if (error != null) {
                    (second as (String) -> Unit).invoke(
                        error
                    )
                }
                Unit
            }

            7 -> {
                (first as (String) -> Unit).invoke(
                    (second as String)
                )
                Unit
            }

            // Uses the throwable's localized message, falling back to a fixed string resource from
            // the ErrorMessages resources when that message is null, and wraps the text in an
            // ErrorState.
            8 -> {
                val localizedMessage = (first as Throwable).localizedMessage
                    ?: (second as ErrorMessages).resources.getString(2131820596)

                ErrorState(localizedMessage)
            }

            // Maps the failure's error to display text through ErrorMessages and wraps it in a new
            // ErrorState.
            9 -> {
                ErrorState(
                    (first as ErrorMessages).messageFor(
                        (second as Failure).error
                    )
                )
            }

            // Writes newValue into the state only when it differs: if K_2.a reports true for the
            // two b fields, the write happens only when the c fields differ; if it reports false,
            // the write always happens. An identical value leaves the state untouched.
            10 -> {
                val newValue = first as A_2
                val valueState = second as MutableValue
                if (K_2.a(
                        newValue.b,
                        (valueState.value as A_2).b
                    )
                ) {
                    if (newValue.c != (valueState.value as A_2).c) {
                        valueState.value = newValue
                    }
                } else {
                    valueState.value = newValue
                }
                Unit
            }

            // Builds an m_2 from the n_2's e field, hands it to the field state's onImeAction
            // callback, and always reports true.
            11 -> {
                val fieldState = first as FieldState
                m_2(
                    (second as n_2).e
                ).also {
                    fieldState.onImeAction.invoke(it)
                }
                true
            }

            12 -> {
                (first as (Item) -> Unit).invoke(
                    (second as Item)
                )
                Unit
            }

            13 -> {
                (first as (PrayerTime) -> Unit).invoke(
                    (second as PrayerTime)
                )
                Unit
            }

            // Unlike kind 13, the captured handler object itself is invoked with the prayer time.
            14 -> {
                (first as PrayerTimeHandler).invoke(
                    (second as PrayerTime)
                )
                Unit
            }

            // Formats a string resource with three quotients of the long read through i(): its
            // whole 86400000s, the remainder's whole 3600000s, and the remainder after 3600000s in
            // whole 60000s. Example: 90061000 gives 1, 1 and 1.
            15 -> {
                (first as Context).getString(
                    2131820724,
                    *arrayOf<Any>(
                        (((second as ParcelableSnapshotMutableLongState).i() / 86400000L).toString()),
                        (((second as ParcelableSnapshotMutableLongState).i() % 86400000)
                                / 3600000)
                        .toString(),
                        (((second as ParcelableSnapshotMutableLongState).i() % 3600000) / 60000)
                            .toString()
                    )
                )
            }

            16 -> {
                (first as NavState).addEntry(
                    second as NavEntry
                )
                Unit
            }

            // Updates the entry through the navigator, always with false as the second argument.
            17 -> {
                (first as EntryNavigator).updateEntry(
                    second as NavEntry,
                    false
                )
                Unit
            }

            // Inflates the tasbih layout using the view as parent for layout parameters without
            // attaching it, adds the root explicitly, then binds its children.
            18 -> {
                val inflater = LayoutInflater.from(first as Context)
                val tasbihView = second as TasbihView
                val root = inflater.inflate(
                    2131493006,
                    tasbihView as ViewGroup,
                    false
                )
                tasbihView.addView(root)
                // Id of the first required child view that could not be found
                var missingId = 2131296357
                // Children are looked up in a fixed order and missingId is advanced before each
                // lookup, so the first absent view stops the chain and its ID names the exception.
                // The LinearLayout, the second RelativeLayout and the second TextView are only
                // checked for presence and are not passed to the binding.
                if ((ViewHelpers.findChildView(root, 2131296357) as LinearLayout?) != null) {
                    missingId = 2131296364
                    val button = ViewHelpers.findChildView(root, 2131296364) as AppCompatButton?
                    if (button != null) {
                        missingId = 2131296365
                        val button1 = ViewHelpers.findChildView(root, 2131296365) as AppCompatButton?
                        if (button1 != null) {
                            missingId = 2131296366
                            val button2 = ViewHelpers.findChildView(root, 2131296366) as AppCompatButton?
                            if (button2 != null) {
                                missingId = 2131296367
                                val imageButton = ViewHelpers.findChildView(root, 2131296367) as AppCompatImageButton?
                                if (imageButton != null) {
                                    missingId = 2131296368
                                    val imageButton1 = ViewHelpers.findChildView(root, 2131296368) as AppCompatImageButton?
                                    if (imageButton1 != null) {
                                        missingId = 2131296689
                                        val layout = ViewHelpers.findChildView(root, 2131296689) as RelativeLayout?
                                        if (layout != null) {
                                            missingId = 2131296690
                                            if ((ViewHelpers.findChildView(root, 2131296690) as RelativeLayout?) != null) {
                                                missingId = 2131296814
                                                val textView = ViewHelpers.findChildView(root, 2131296814) as TextView?
                                                if (textView != null) {
                                                    missingId = 2131296815
                                                    if ((ViewHelpers.findChildView(root, 2131296815) as TextView?) != null) {
                                                        missingId = 2131296816
                                                        val textView1 = ViewHelpers.findChildView(root, 2131296816) as TextView?
                                                        if (textView1 != null) {
                                                            // The inflated root itself must be a RelativeLayout;
                                                            // any other root type fails this cast.
                                                            return TasbihViewBinding(
                                                                root as RelativeLayout,
                                                                button,
                                                                button1,
                                                                button2,
                                                                imageButton,
                                                                imageButton1,
                                                                layout,
                                                                textView,
                                                                textView1
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Reached only when some lookup returned null; for example, if the first
                // AppCompatButton exists but the second does not, the message names the second
                // button's ID resource.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(
                            missingId
                        )
                    )
                )
            }

            19 -> {
                // Visits every occupied slot of the set, one metadata word (8 slots) at a time
                val set = first as FlatSet
                val elements = set.elements
                val metadata = set.metadata
                // lastIndex is two below the array size, so the final metadata word is never read,
                // and an array shorter than two words means the set is not scanned at all.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var word = metadata[index]
                        // A word whose masked test equals the mask is skipped without looking at
                        // its slots; any other word is examined slot by slot.
                        if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
                            // count is 8 for every word before lastIndex and 7 for the word at
                            // lastIndex: there index - lastIndex is 0, its inverse is -1, and the
                            // unsigned shift by 31 yields 1.
                            val count = 8 - ((index - lastIndex).inv() ushr 31)
                            for (slot in 0 until count) {
                                // A slot whose low byte is below 128 has its element recorded; the
                                // element index is the word index times 8 plus the slot, so word
                                // 2, slot 5 reads elements[21].
                                if ((word and 255L) < 128L) {
                                    (second as CompositionOwner).record(
                                        elements[(index shl 3) + slot]
                                    )
                                }
                                // Shifting by 8 moves the next slot's byte into the low position
                                // for the next test.
                                word = word shr 8
                            }
                            // Only the word at lastIndex yields a count below 8, so this break
                            // ends the scan right after it.
                            if (count != 8) {
                                break
                            }
                        }
                        if (index == lastIndex) {
                            break
                        }
                        index++
                    }
                }
                Unit
            }

            // The handler acts on the current state, then the controller advances to that state's
            // next value; the returned result is the one computed before the advance.
            20 -> {
                val controller = second as FlowController
                val result = (first as StateHandler).handle(controller.state)
                controller.update(
                    controller.state.next
                )
                result
            }

            // Runs from the settings queue that kind 23 posts to; it reads the merged Settings
            // from the shared ref when it runs and passes them with the connection to the
            // listener.
            21 -> {
                val connection = first as Connection
                connection.listener.onSettings(
                    connection,
                    (second as Ref.ObjectRef<*>).element as Settings
                )
                Unit
            }

            // Hands a new stream to the connection's listener; an IOException from the listener is
            // logged at level 4 with the connection name and the stream is closed with
            // PROTOCOL_ERROR, and a further IOException from that close is discarded.
            22 -> {
                try {
                    (first as Connection).listener.onStream(second as Stream)
                } catch (e: IOException) {
                    val str2 = "Http2Connection.Listener failure for " + (first as Connection).name
                    PlatformLog.log(4, str2, e)
                    try {
                        (second as Stream).close(
                            ErrorCode.PROTOCOL_ERROR,
                            e
                        )
                    } catch (e2: IOException) {
                    }
                }
                Unit
            }

            23 -> {
                // Merges the new settings into the peer settings and grows each stream's send window by the difference
                val readerRunnable = first as ReaderRunnable
                val newSettings = second as Settings
                val ref = Ref.ObjectRef<Settings>()
                var delta = 0L
                var streamsToNotify: Array<Stream>? = null
                val connection = readerRunnable.connection
                // Both locks are held, writer outermost, while the settings are merged and
                // installed; only the connection lock is released before the writer applies them.
                synchronized(connection.writer) {
                    synchronized(connection) {
                        val previous = connection.peerSettings
                        val merged = Settings()
                        // merged starts empty and takes previous before newSettings.
                        merged.merge(previous)
                        merged.merge(newSettings)
                        ref.element = merged
                        // delta is the change in initial window size: previous 1000 and merged
                        // 1500 give 500, which is later added to each stream's send window, while
                        // a smaller merged value gives a negative delta.
                        delta = merged.initialWindowSize().toLong() - previous.initialWindowSize()
                        if (delta != 0L && !connection.streams.isEmpty()) {
                            // Streams are copied into an array only when delta is non-zero and
                            // some stream exists, so the adjustment loop can run after the
                            // connection lock is released.
                            streamsToNotify = connection.streams.values.toTypedArray()
                        }
                        connection.peerSettings = ref.element
                        // The listener callback is queued as kind 21 with the shared ref rather
                        // than called here, while both locks are still held.
                        TaskQueues.execute(
                            connection.settingsQueue,
                            connection.name + " onSettings",
                            MultiLambda(21, connection, ref)
                        )
                    }
                    try {
                        // An IOException while the writer applies the settings fails the whole
                        // connection through connection.fail.
                        connection.writer.applySettings(ref.element)
                    } catch (e3: IOException) {
                        connection.fail(
                            e3
                        )
                    }
                }
                val streams = streamsToNotify
                if (streams != null) {
                    for (stream in streams) {
                        // Each stream is adjusted under its own lock, and threads waiting on it
                        // are woken with notifyAll only when its window grew.
                        synchronized(stream) {
                            stream.sendWindow += delta
                            if (delta > 0L) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
                Unit
            }

            // Reports whether any route's class matches the current entry's destination according
            // to RouteChecks.hasRoute; an empty list, a null entry or a null destination gives
            // false. The entry is reread from the state for each route, and a null route fails at
            // the non-null assertion.
            24 -> {
                var found = false
                val routes = first as ArrayList<*>
                if (!routes.isEmpty()) {
                    for (element in routes) {
                        val entry = (second as MutableValue).value as NavEntry?
                        if (entry != null) {
                            val destination = entry.destination
                            if (destination != null) {
                                if (RouteChecks.hasRoute(destination, element!!::class)) {
                                    found = true
                                    break
                                }
                            }
                        }
                    }
                }
                found
            }

            // Forwards the action to the screen model's onAction after casting that property to a
            // function taking an Action.
            25 -> {
                val onAction = (first as ScreenModel).onAction as (Action) -> Unit
                onAction.invoke(
                    (second as Action)
                )
                Unit

            }

            26 -> {
                // Position of the dragged selection handle, clamped to its text line
                val sizePacked = ((second as MutableValue).value as PixelSize).packed
                val manager = first as M_2
                val value4 = manager.g()
                // Starting packed value, returned unchanged when any handle, text, layout or
                // distance check fails; only the innermost branch replaces it.
                var result = 9205357640488583168L
                if (value4 != null) {
                    val fieldState = manager.d
                    val layoutText = if (fieldState != null) fieldState.delegate.text as g_2? else null
                    // Missing or empty text leaves the starting result.
                    if (layoutText != null && layoutText.b.length != 0) {
                        val handle = manager.o.value as Handle?
                        val switchIndex =
                            if (handle == null) -1
                            else P_2.`$SwitchMap$androidx$compose$foundation$text$Handle`[handle.ordinal]
                        // A null handle maps to -1 and keeps the starting result.
                        if (switchIndex != -1) {
                            // Switch indices 1 and 2 take the high 32 bits of manager.j().b as the
                            // text offset, 3 takes the low 32 bits, and any other index throws.
                            val offset = when (switchIndex) {
                                1, 2 -> (manager.j().b shr 32).toInt()
                                3 -> (manager.j().b and 4294967295L).toInt()
                                else -> throw NoWhenBranchMatchedException()
                            }
                            val fieldState2 = manager.d
                            if (fieldState2 != null) {
                                val layoutProxy = fieldState2.layoutResult()
                                if (layoutProxy != null) {
                                    val fieldState3 = manager.d
                                    if (fieldState3 != null) {
                                        val text = fieldState3.delegate.text as g_2?
                                        if (text != null) {
                                            // The offset is mapped through manager.b.b and clamped
                                            // to the range 0 through the text length, so 12 on a
                                            // 10-character text becomes 10.
                                            val index = MathUtils.coerceInt(
                                                manager.b.b(offset),
                                                0,
                                                text.b.length
                                            )
                                            val x = Point.xOf(layoutProxy.toInnerOffset(value4.packed))
                                            val layout = layoutProxy.layout
                                            val line = layout.e(index)
                                            val left = layout.f(line)
                                            val right = layout.g(line)
                                            // x is clamped between the smaller and larger of the
                                            // two values f and g give for the line, so the clamp
                                            // holds whichever of the two is greater.
                                            val clampedX =
                                                MathUtils.coerceFloat(x, Math.min(left, right), Math.max(left, right))
                                            // The clamped point is used when the packed size is
                                            // zero or x lies no more than half the width (the high
                                            // 32 bits, integer-halved) from it; width 40 allows
                                            // 20, so x 130 clamped to 110 qualifies but x 135 does
                                            // not.
                                            if (PixelSize.areEqual(sizePacked, 0L)
                                                || !(Math.abs(x - clampedX) > (sizePacked shr 32).toInt() / 2)
                                            ) {
                                                val paragraphs = layout.b
                                                val top = paragraphs.d(line)
                                                // The y coordinate is midway between the line's d
                                                // and b values, so 100 and 140 give 120.
                                                result = MathUtils.offsetOf(
                                                    clampedX,
                                                    ((paragraphs.b(line) - top) / 2) + top
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Point(result)
            }

            // Launches K0_2 in the given scope only when the sheet's c.d check accepts
            // PartiallyExpanded; the branch reports true either way.
            27 -> {
                val sheet = first as I1_2
                if (sheet.c.d.invoke(
                        SheetValue.PartiallyExpanded
                    ) as Boolean
                ) {
                    Launcher.launch(
                        second as Scope,
                        null,
                        null,
                        K0_2(sheet, null),
                        3
                    )
                }
                true
            }

            // When this sheet differs from holder.a, filters holder.b with an e2_2 built from the
            // sheet and, if holder.c and its owner both exist, has the owner invalidate that
            // scope; the same sheet changes nothing.
            28 -> {
                val holder = second as androidx.compose.material3.d0_2
                val current = holder.a
                val modalBottomSheet: j2_2 = first as j2_2
                if (modalBottomSheet != current) {
                    ListUtils.filterInPlace(
                        holder.b,
                        e2_2(modalBottomSheet, 1)
                    )
                    val scope = holder.c
                    if (scope != null) {
                        val owner = scope.owner
                        if (owner != null) {
                            owner.invalidate(
                                scope,
                                null
                            )
                        }
                    }
                }
                Unit
            }

            else -> {
                // Moves the anchored state to targetValue: when anchors.d gives a number for it,
                // the draggable target's j is set to that offset, k to 0 and h receives null; a
                // NaN offset skips those writes, but g still receives targetValue.
                val anchoredState = first as androidx.compose.material3.internal.t_2
                val draggable = anchoredState.n
                val anchors = anchoredState.d()
                val targetValue = second
                val offset = anchors.d(targetValue)
                if (!offset.isNaN()) {
                    val target = draggable.a
                    target.j.j(offset)
                    target.k.j(0.0F)
                    anchoredState.h(null)
                }
                anchoredState.g(targetValue)
                Unit
            }
        }
    }
}
