/*
 * Bundles several unrelated helpers behind five untyped slots, and each method casts those slots
 * to the types its own role expects. Set up by the no-argument constructor, it builds an HTTP
 * request: a method, headers, a URL and a map of typed tags. Given a text layout, run limits, a
 * Bidi cache, computed flags and a scratch buffer, it measures cursor positions in bidirectional
 * text. Other setups track which actions are bound to which views, restore a persisted string
 * queue, or build a ViewModelFactory from five sources. Calling a method on an instance set up for
 * a different role fails with a ClassCastException.
 */
@file:Suppress("UNCHECKED_CAST")

package ads.client

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Layout
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.compose.material3.H_2
import app.div.parsing.ValueResolver
import app.text.layout.TextMeasureUtils
import app.text.layout.TextRun
import backend.BackendRegistry
import binding.VariableCallbacks
import callbacks.DetachCallback
import com.google.android.gms.internal.ads.La_2
import com.google.android.gms.internal.ads.XA
import com.google.android.play.core.appupdate.b_2
import com.yandex.div.core.view2.N_2
import com.yandex.div.core.view2.q_2
import belleria.BaseDiv
import belleria.DivNode
import belleria.SightAction
import belleria.StateDiv
import dispatch.ViewModelFactory
import factory.InstanceFactory
import grid.SpanLayoutParams
import http.HeadersBuilder
import http.RequestBodyBase
import http.UrlBuilder
import httputil.HeaderChecks
import inject.InstanceSource
import persistence.EventStore
import scheduling.WorkScheduler
import state.StatePath
import support.CachedSource
import synchronization.SyncGuard
import updates.ValueUpdater
import views.DisposableView
import widgets.ValueInputView
import java.text.Bidi
import java.util.ArrayDeque
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * Implements both InstanceFactory, through get, and VariableCallbacks, through onVariableChanged
 * and setValueUpdater, but each only works when the slots hold what that method casts them to.
 */
class ViewStateHelper : InstanceFactory, VariableCallbacks {

    // Shared slots; what each one holds depends on the constructor or factory used.
    @JvmField
    var fifth: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var first: Any? = null

    @JvmField
    var fourth: Any? = null

    /**
     * Stores the five values exactly as given; get, the Bidi helpers and bindActions all depend on
     * each value being in the slot they read.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Sets up the request-builder role with method GET and an empty header builder. The tag slot
     * gets a read-only empty map, which putTyped replaces before its first write. The URL and body
     * slots stay null until setUrl or setMethod run.
     */
    constructor() {
        fifth = emptyMap<Any, Any>()
        second = "GET"
        third = HeadersBuilder(0)
    }

    /**
     * Leaves every slot null; createTopicQueue fills them in afterwards.
     */
    constructor(marker: Int)

    companion object {

        @JvmStatic
        fun applySizeBindings(view: View, resolver: ValueResolver, div: BaseDiv) {
            val widthProp = div.getColumnSpan()
            val widthDiv = (view.layoutParams as? SpanLayoutParams)
            if (widthDiv != null) {
                val widthVal = if (widthProp != null) {
                    val longValue = (widthProp.evaluate(resolver) as Number).toLong()
                    // A long fits in an Int exactly when bits 31 to 63 are all equal, so this
                    // shift gives 0 or -1. For example, 5_000_000_000 gives 2 and clamps to
                    // Int.MAX_VALUE.
                    val high = longValue shr 31
                    // Clamp the long value into the int range
                    if (high != 0L && high != -1L) {
                        if (longValue > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                    } else {
                        longValue.toInt()
                    }
                } else {
                    1
                }
                if (widthDiv.getColumnSpan() != widthVal) {
                    val number: Number = widthVal
                    val delegate = widthDiv.columnSpanDelegate
                    delegate.value = if (number.toDouble() <= 0.0) delegate.fallback as Number else number
                    view.requestLayout()
                }
            }

            // Mirrors the column logic for the row span; the layout params are read again rather
            // than reused.
            val heightProp = div.getRowSpan()
            val heightDiv = (view.layoutParams as? SpanLayoutParams)
            if (heightDiv != null) {
                val heightVal = if (heightProp != null) {
                    val longValue = (heightProp.evaluate(resolver) as Number).toLong()
                    val high = longValue shr 31
                    if (high != 0L && high != -1L) {
                        if (longValue > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                    } else {
                        longValue.toInt()
                    }
                } else {
                    1
                }
                if (heightDiv.getRowSpan() != heightVal) {
                    val number: Number = heightVal
                    val delegate = heightDiv.rowSpanDelegate
                    delegate.value = if (number.toDouble() <= 0.0) delegate.fallback as Number else number
                    view.requestLayout()
                }
            }
        }

        @JvmStatic
        fun createTopicQueue(preferences: SharedPreferences?, executor: ScheduledThreadPoolExecutor?): ViewStateHelper {
            val cueQueue = ViewStateHelper(0)
            cueQueue.fourth = ArrayDeque<String>()
            cueQueue.first = preferences
            cueQueue.second = "topic_operation_queue"
            cueQueue.third = ","
            cueQueue.fifth = executor
            val queue = (cueQueue.fourth as ArrayDeque<String>)
            // Loading holds the deque's own monitor, so the clear and the refill happen as one
            // step under that lock.
            synchronized(queue) {
                (cueQueue.fourth as ArrayDeque<String>).clear()
                val savedString = (cueQueue.first as SharedPreferences).getString(cueQueue.second as String, "")
                if (!TextUtils.isEmpty(savedString) && savedString!!.contains(cueQueue.third as String)) {
                    val savedOperations = savedString.split((cueQueue.third as String).toRegex())
                    if (savedOperations.isEmpty()) {
                        Log.e(
                            "FirebaseMessaging",
                            "Corrupted queue. Please check the queue contents and item separator provided"
                        )
                    }
                    for (s in savedOperations) {
                        if (!TextUtils.isEmpty(s)) {
                            (cueQueue.fourth as ArrayDeque<String>).add(s)
                        }
                    }
                }
            }
            return cueQueue
        }

        @JvmStatic
        fun reportNoAdsFallback(activity: Context, action: String?) {
            val bundle = Bundle().apply {
                putString("action", "no_ads_fallback")
                putString("flow", action)
            }
            val state = AdsState.instance
            val reporter = state.reporter
            val key = state.config.key
            La_2.k(activity, key, bundle, XA(reporter, 28))
        }
    }

    /**
     * Appends a header and keeps any existing values for the same name, unlike setHeader, which
     * replaces them.
     */
    fun addHeader(name: String, value: String) {
        (third as HeadersBuilder).add(name, value)
    }

    /**
     * Lazily builds and caches the Bidi for one text run. Run i covers [limit[i-1], limit[i]), and
     * run 0 starts at 0; with limits [5, 12], index 1 reads characters 5 to 11. The result is null
     * when the text needs no reordering or forms a single run, and null is cached too, so each run
     * is computed once.
     */
    fun getBidi(index: Int): Bidi? {
        val computed = fourth as BooleanArray
        val bidis = third as ArrayList<Bidi?>
        if (computed[index]) {
            return bidis[index]
        }
        val rangeLimits = second as ArrayList<*>
        val start = if (index == 0) 0 else (rangeLimits[index - 1] as Number).toInt()
        val end = (rangeLimits[index] as Number).toInt()
        val length = end - start
        val lineParam = fifth as CharArray?
        val preparedLineParam =
            if (lineParam == null || lineParam.size < length)
                CharArray(length)
            else lineParam
        val layout = first as Layout
        TextUtils.getChars(layout.text, start, end, preparedLineParam, 0)
        var result: Bidi? = null
        if (Bidi.requiresBidi(preparedLineParam, 0, length)) {
            // The base direction comes from the paragraph that holds the run's first character.
            val lineStart = layout.getLineForOffset(getRunStart(index))
            val baseLevel = if (layout.getParagraphDirection(lineStart) == Layout.DIR_RIGHT_TO_LEFT) {
                Bidi.DIRECTION_RIGHT_TO_LEFT
            } else {
                Bidi.DIRECTION_LEFT_TO_RIGHT
            }
            result = Bidi(preparedLineParam, 0, null, 0, length, baseLevel)
            if (result.runCount == 1) {
                result = null
            }
        }
        bidis[index] = result
        computed[index] = true
        // The scratch array is handed over only when no Bidi was built from it
        var cached: CharArray? = preparedLineParam
        // When a Bidi was built, the buffer it came from is not kept as scratch: a reused buffer
        // clears the slot, and a fresh one leaves the earlier scratch in place.
        if (result != null) {
            val current = fifth as CharArray?
            cached = if (preparedLineParam === current) null else current
        }
        fifth = cached
        return result
    }

    /**
     * Ignores null and any value equal to the state id held in the first slot. Otherwise it builds
     * a path from the stored state path plus the div's divId, else its id, else an empty string,
     * and the new state. This method never updates the first slot itself.
     */
    override fun onVariableChanged(value: Any?) {
        val newState = value as String?
        if (newState != null && newState != first as String?) {
            val div = third as StateDiv
            val stateDivId = div.divId ?: div.id ?: ""
            val path = (second as StatePath).append(stateDivId, newState)
            (fourth as q_2).G(path, true)
        }
    }

    override fun setValueUpdater(updater: ValueUpdater?) {
        (fifth as ValueInputView).setValueUpdater(updater)
    }

    fun unbindOnDetach(action: SightAction) {
        // Returns early when the action has no listener. Otherwise it closes the stored
        // subscription and removes the action from its view's bound set, if the view can still be
        // retrieved.
        val actionListener = (fourth as HashMap<SightAction, N_2>).remove(action) ?: return
        actionListener.a.close()
        val view = actionListener.b.get() as View? ?: return
        val boundActions = (third as WeakHashMap<View, MutableSet<SightAction>>)[view]
        boundActions?.remove(action)
    }

    /**
     * Pulls each dependency from its slot in a fixed order, with the third slot read as a
     * CachedSource, and returns a new ViewModelFactory on every call.
     */
    override fun get(): Any {
        val executor = (first as InstanceSource).get() as Executor
        val backendRegistry = (second as InstanceSource).get() as BackendRegistry
        val workScheduler = (third as CachedSource).get() as WorkScheduler
        val eventStore = (fourth as InstanceSource).get() as EventStore
        val guard = (fifth as InstanceSource).get() as SyncGuard
        return ViewModelFactory(executor, backendRegistry, workScheduler, eventStore, guard)
    }

    /**
     * Clamps the offset to the end of its own line before asking the layout for the primary or
     * secondary horizontal position.
     */
    fun getOffsetX(offset: Int, isPrimary: Boolean): Float {
        val layout = first as Layout
        val lineEnd = layout.getLineEnd(layout.getLineForOffset(offset))
        val correctedOffset = if (offset > lineEnd) lineEnd else offset
        return if (isPrimary) layout.getPrimaryHorizontal(correctedOffset)
        else layout.getSecondaryHorizontal(correctedOffset)
    }

    /**
     * Trailing-edge requests, offsets inside a line, and offsets at the very start or end of the
     * text use the plain horizontal position. A leading-edge offset on an inner line boundary is
     * resolved visually instead: it lands on the line's left or right edge, or on the edge of the
     * neighbouring run in visual order.
     */
    fun getCursorX(offset: Int, isPrimary: Boolean, isLeadingEdge: Boolean): Float {
        if (!isLeadingEdge) {
            return getOffsetX(offset, isPrimary)
        }

        val layout = first as Layout
        val lineIndex = TextMeasureUtils.getLineIndexForOffset(layout, offset, isLeadingEdge)
        val lineStart = layout.getLineStart(lineIndex)
        val lineEnd = layout.getLineEnd(lineIndex)
        val atBoundary = (offset == lineStart || offset == lineEnd)
        val atEdge = atBoundary && (offset == 0 || offset == layout.text.length)
        if (!atBoundary || atEdge) {
            return getOffsetX(offset, isPrimary)
        } else {
            val runIndex = findRunIndex(offset, isLeadingEdge)
            val lineStartInLayout = layout.getLineForOffset(getRunStart(runIndex))
            val isParagraphRtl = layout.getParagraphDirection(lineStartInLayout) == Layout.DIR_RIGHT_TO_LEFT
            // Trailing whitespace is left out of the line span; for a line "ab  " starting at 0,
            // this gives 2 instead of 4.
            val adjustedRight = skipWhitespace(lineEnd, lineStart)
            val runStart = getRunStart(runIndex)
            // The cached Bidi indexes its run from 0. With a run start of 5, a line start of 8 and
            // an adjusted end of 12, the line Bidi covers indexes 3 to 7.
            val caretLogIndex = lineStart - runStart
            val caretAfterLogIndex = adjustedRight - runStart

            val bidi = getBidi(runIndex)
            val lineBidi = bidi?.createLineBidi(caretLogIndex, caretAfterLogIndex)
            // When the line has one direction, the caret sits at the line's left or right edge.
            // The line start takes the side chosen by isStartLeft, and the line end takes the
            // opposite side.
            if (lineBidi == null || lineBidi.runCount == 1) {
                val runRtl = layout.isRtlCharAt(lineStart)
                val isStartLeft = if (isPrimary || isParagraphRtl == runRtl) !isParagraphRtl else isParagraphRtl
                val isLeft = if (offset == lineStart) {
                    isStartLeft
                } else {
                    !isStartLeft
                }
                return if (isLeft) {
                    layout.getLineLeft(lineIndex)
                } else {
                    layout.getLineRight(lineIndex)
                }
            }

            // Runs of the line, reordered visually
            val runCount = lineBidi.runCount
            // Run offsets from the line Bidi are relative to the line start, so adding lineStart
            // turns them into layout offsets; an odd level marks a right-to-left run.
            val runs = Array(runCount) { run ->
                TextRun(
                    lineBidi.getRunStart(run) + lineStart,
                    lineBidi.getRunLimit(run) + lineStart,
                    lineBidi.getRunLevel(run) % 2 == 1
                )
            }
            val levels = ByteArray(lineBidi.runCount) { index -> lineBidi.getRunLevel(index).toByte() }
            // Sorts the runs array into visual left-to-right order, using the run levels.
            Bidi.reorderVisually(levels, 0, runs, 0, runCount)

            // At the line start, finds the run beginning there in visual order. If that run is
            // outermost on the caret's side, the caret takes the line edge; otherwise it takes the
            // start of the neighbouring visual run.
            if (offset == lineStart) {
                val runIndexForLeading = runs.indexOfFirst { it.start == offset }
                val run = runs[runIndexForLeading]
                val isLeft = if (isPrimary || isParagraphRtl == run.isRtl) !isParagraphRtl else isParagraphRtl
                return when {
                    runIndexForLeading == 0 && isLeft -> layout.getLineLeft(lineIndex)
                    runIndexForLeading == runCount - 1 && !isLeft -> layout.getLineRight(lineIndex)
                    isLeft -> layout.getPrimaryHorizontal(runs[runIndexForLeading - 1].start)
                    else -> layout.getPrimaryHorizontal(runs[runIndexForLeading + 1].start)
                }
            }

            // An offset inside the trailing whitespace is pulled back to the last non-space
            // character so that it matches a run end.
            val offsetForTrailing = if (offset > adjustedRight) {
                skipWhitespace(offset, lineStart)
            } else offset
            val runIndexForTrailing = runs.indexOfFirst { it.end == offsetForTrailing }
            val run = runs[runIndexForTrailing]
            // The left and right choice is inverted from the leading case because the caret sits
            // at the end of a run rather than its start.
            val isLeft = if (isPrimary || isParagraphRtl == run.isRtl) isParagraphRtl else !isParagraphRtl
            return when {
                runIndexForTrailing == 0 && isLeft -> layout.getLineLeft(lineIndex)
                runIndexForTrailing == runCount - 1 && !isLeft -> layout.getLineRight(lineIndex)
                isLeft -> layout.getPrimaryHorizontal(runs[runIndexForTrailing - 1].end)
                else -> layout.getPrimaryHorizontal(runs[runIndexForTrailing + 1].end)
            }
        }
    }

    /**
     * Binary-searches the sorted run limits. An exact hit at k means the index begins run k+1, and
     * a miss gives the run containing the index. With limits [5, 12], index 7 gives 1 and index 5
     * gives 1, or 0 when includePreviousLine is set.
     */
    fun findRunIndex(index: Int, includePreviousLine: Boolean): Int {
        val rangeLimits = second as List<Int>
        val boundIndex = rangeLimits.binarySearch(index)
        val runIndex = (if (boundIndex < 0) -boundIndex - 1 else boundIndex + 1)
        if (
            includePreviousLine &&
            runIndex > 0 &&
            index == rangeLimits[runIndex - 1]
        ) {
            return runIndex - 1
        }
        return runIndex
    }

    fun getRunStart(index: Int): Int {
        return if (index == 0) 0 else ((second as List<*>)[index - 1] as Number).toInt()
    }

    /**
     * Checks the name and value, then removes every existing entry for the name, so only this
     * value remains.
     */
    fun setHeader(name: String, value: String) {
        val headers = third as HeadersBuilder
        HeaderChecks.checkName(name)
        HeaderChecks.checkValue(value, name)
        headers.removeAll(name)
        HeaderChecks.addLenient(headers, name, value)
    }

    /**
     * Moves left past trailing whitespace without going below the line start: space, newline, the
     * Ogham space mark, U+2000 to U+200A except the figure space, the medium mathematical space
     * and the ideographic space. For text "ab  " from offset 4 with a line start of 0, it returns
     * 2.
     */
    fun skipWhitespace(visualOffset: Int, logicalLineStart: Int): Int {
        var offset = visualOffset
        var ch: Char
        while (offset > logicalLineStart) {
            ch = (first as Layout).text[offset - 1]
            if (ch == ' ' || ch == '\n' || ch == '\u1680' || (ch.code in 0x2000..0x200A && ch != '\u2007') || ch == '\u205F' || ch == '\u3000') {
                offset--
            } else break
        }
        return offset
    }

    /**
     * Rejects an empty method, and a missing body for POST, PUT, PATCH, PROPPATCH or REPORT. A
     * non-null body is accepted only if the check below passes. Both slots change only after every
     * check succeeds.
     */
    fun setMethod(method: String, body: RequestBodyBase?) {
        if (method.length <= 0) {
            throw IllegalArgumentException("method.isEmpty() == true")
        }
        if (body == null) {
            if (method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" ||
                method == "REPORT"
            ) {
                throw IllegalArgumentException("method $method must have a request body.")
            }
        } else if (!b_2.V(method)) {
            throw IllegalArgumentException("method $method must not have a request body.")
        }
        second = method
        fourth = body
    }

    fun bindActions(
        view: View,
        div2View: q_2,
        actions: List<SightAction>,
        resolver: ValueResolver,
        div: DivNode,
    ) {
        // Registers the detach hook only once per view, and only for DisposableView, using a weak
        // map to record which views already have it.
        val unbindOnDetachHandled = fifth as WeakHashMap<View, Unit>
        if (!unbindOnDetachHandled.containsKey(view) && view is DisposableView) {
            view.addDetachAction(DetachCallback(2, this, view))
            unbindOnDetachHandled[view] = Unit
        }

        val viewIdToActionsMap = third as WeakHashMap<View, MutableSet<SightAction>>
        val boundActionsForView: Set<SightAction> = viewIdToActionsMap[view] ?: emptySet()

        // Actions that are both requested and already bound keep their existing listeners. The set
        // built from them collects every action bound after this call and becomes the view's new
        // set. For example, a view bound to {A, B} and given [B, C] closes A, observes C and ends
        // with {B, C}.
        val newBoundActions = actions intersect boundActionsForView

        val actionsToUnbind = newBoundActions.toMutableSet()

        val actionListeners = fourth as HashMap<SightAction, N_2>

        // Listeners for actions no longer requested on this view are removed and closed.
        for (action in boundActionsForView) {
            if (action !in newBoundActions) {
                val actionListener = actionListeners.remove(action)
                if (actionListener != null) {
                    actionListener.a.close()
                }
            }
        }

        // A newly requested action first loses any listener it had elsewhere through
        // unbindOnDetach, and then its isEnabled flag is observed for this view.
        for (action in actions) {
            if (action !in newBoundActions) {
                actionsToUnbind.add(action)
                unbindOnDetach(action)
                val actionListener = action.isEnabled.observe(
                    resolver,
                    H_2(this, div2View, resolver, view, div, action, 2)
                )
                actionListeners[action] = N_2(actionListener, view)
            }
        }
        viewIdToActionsMap[view] = actionsToUnbind
    }

    /**
     * Keys each value by its Kotlin class, and a null value removes the entry. The initial map
     * from emptyMap is read-only, so the first insert swaps in a LinkedHashMap, which keeps
     * insertion order.
     */
    fun putTyped(type: Class<*>, value: Any?) {
        val key = type.kotlin

        if (value == null) {
            // Removal is attempted only on a non-empty map, so the read-only empty map is never
            // mutated.
            if ((fifth as Map<*, *>).isNotEmpty()) {
                (fifth as MutableMap<Any?, Any?>).remove(key)
            }
        } else {
            val map: MutableMap<Any?, Any?>
            if ((fifth as Map<*, *>).isEmpty()) {
                map = LinkedHashMap()
                fifth = map
            } else {
                map = fifth as MutableMap<Any?, Any?>
            }
            map[key] = value
        }
    }

    fun setUrl(url: String) {
        var target = url
        // WebSocket schemes are mapped to their HTTP counterparts
        if (target.startsWith("ws:", ignoreCase = true)) {
            target = "http:" + target.substring(3)
        } else if (target.startsWith("wss:", ignoreCase = true)) {
            target = "https:" + target.substring(4)
        }
        val builder = UrlBuilder()
        builder.parse(null, target)
        first = builder.build()
    }
}
