/*
 * Packs many one-argument callbacks into a single function object. Each constructor stores up to
 * four captured values in first through fourth, plus a kind number. invoke then casts input and
 * those slots to the types that kind expects before running its body. The bodies cover text-field
 * input sessions, navigation graph setup and back-stack pushes, a night-mode picker and its
 * selection handler, JSON array mutation, animation frame and fling steps, and re-applying layout,
 * alignment, font, padding and pager settings from resolved expressions. The slot layout must
 * match the kind, because a mismatch shows up only as a ClassCastException when invoke runs. Most
 * bodies return Unit; kinds 0, 5 and 24 return a value.
 */
package app.error2

import analytics.AnalyticsReporter
import analyticsevents.ModeChangeEvent
import analyticsevents.ScreenViewEvent
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.View
import androidx.compose.material3.I1_2
import androidx.compose.material3.m2
import animation.AnimationSupport
import animation.MutationHolder
import animation.MutationSink
import animation.MutationState
import animation.TimelineItem
import animation.TimelineState
import binders.FrameFactoryHost
import com.google.android.gms.internal.ads.fa
import com.yandex.div2.DivAlignmentHorizontal
import com.yandex.div2.DivAlignmentVertical
import com.yandex.div2.DivFontWeight
import com.yandex.div2.DivPager
import com.yandex.div2.DivSizeUnit
import composelambda.LazyItemProvider
import composestate.ComposeIntState
import composestate.ComposeMeasureScope
import composestate.SnapshotStateCell
import coroutines.AnimationHost
import divbinding.DivBinder
import divmodel.DivBoxSpec
import divmodel.EdgeInsets
import divmodel.FontHost
import divmodel.InputSpec
import divmodel.ItemHost
import divmodel.ItemValue
import divmodel.ListHost
import divmodel.PagerHost
import divmodel.PagerRatio
import divmodel.PagerTime
import divmodel.TextMeta
import divmodel.ViewStyleSpec
import app.helpers.AppUtils
import divviews.EditorCallback
import divviews.GravityHost
import divviews.GravityHost2
import divviews.ListHost2
import divviews.PagerView
import divviews.TextEntry
import divviews.TextFieldHost
import divviews.TextHost
import divviews.ViewHost
import errors.ErrorReporter
import app.div.parsing.TemplateParser
import expressions.ValueResolver
import extraroutes.ExtraDetailRoute
import extraroutes.ExtraInfoRoute
import extraroutes.ExtraListRoute
import extraroutes.ExtraRoute
import fonts.TypefaceResolver
import foundation.ArrayElementMapper
import foundation.LazyColumnScope
import gestures.FlingHelper
import app.image.load.ImageLoader
import inputbinding.InputBinder
import inputcallbacks.TextCallback
import jsonutil.JsonArrayMapper
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import mainroutes.MainAboutRoute
import mainroutes.MainDetailRoute
import mainroutes.MainInfoRoute
import mainroutes.MainListRoute
import mainroutes.MainRoute
import mainroutes.MainSettingsRoute
import app.navigation.ComposableDestinations
import app.navigation.ScreenContentBuilder
import masking.TextEditState
import mutations.IndexedMapper
import nav.BackStackEntry
import nav.NavController
import nav.NavDestinationNode
import nav.NavHostScope
import navcompose.PagerRoute
import app.ui.pager.PagerState
import nightmode.NightModeItems
import nightmode.NightModeRow
import app.theme.NightModes
import org.json.JSONArray
import pagerbinding.PagerBindingContext
import pagerdecor.PageTransformParams
import pagertransform.PageTransformer
import prayerlifecycle.LifecycleBinding
import app.screen2.OrientationLock
import app.screen2.ScreenModel
import rootroutes.RootDialogRoute
import rootroutes.RootRoute
import ru.pelranex.appsmilekit_core.NightMode
import ru.pelranex.renrovio_app.ui.MainActivity
import app.heap.CoroutineScopeHolder
import text.StringUtils
import viewbinders.ViewBinder
import ads.client.ViewStateHelper
import widgets.PaddedView

/**
 * Extends Lambda with arity 1 and implements (Any?) -> Any?, so one instance can be passed
 * wherever a single-argument callback is expected. The behaviour is fixed at construction by kind
 * and never changes afterwards, since every field is a val.
 */
class BindingLambda : Lambda<Any?>, (Any?) -> Any? {
    // Selects which captured callback body invoke runs.
    val kind: Int
    /**
     * The captured slots first through fourth have no fixed type. Their meaning is defined per
     * kind in invoke, which casts them on every call, so the constructor used must place values in
     * the order that kind reads them.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(
        analytics: AnalyticsReporter,
        mode: NightMode,
        onModeChange: (Any?) -> Any?,
        dialogState: ComposeIntState
    ) : super(1) {
        // Always builds the night-mode selection handler of kind 4. It stores analytics in first,
        // the mode shown before the change in second, the downstream callback in third and the
        // dialog-visibility state in fourth.
        this.kind = 4
        this.first = analytics
        this.second = mode
        this.third = onModeChange
        this.fourth = dialogState
    }

    /**
     * Stores binder in first and targetResolver in fourth; second and third are passed through
     * unchanged. The caller supplies kind, so binder must be the type that kind casts first to.
     */
    constructor(
        binder: DivBinder,
        resolver: TemplateParser,
        second: Any?,
        third: Any?,
        targetResolver: TemplateParser,
        kind: Int
    ) : super(1) {
        this.kind = kind
        this.first = binder
        this.second = second
        this.third = third
        this.fourth = targetResolver
    }

    /**
     * Stores view in first and expression in fourth, with kind chosen by the caller. view must
     * therefore be the host type that kind casts first to, such as GravityHost or TextFieldHost.
     */
    constructor(
        owner: Any?,
        view: View,
        second: Any?,
        third: Any?,
        expression: ValueResolver,
        kind: Int
    ) : super(1) {
        this.kind = kind
        this.first = view
        this.second = second
        this.third = third
        this.fourth = expression
    }

    /**
     * General form used when no typed constructor fits; the slots are stored exactly in argument
     * order.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) : super(1) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Always builds the pager binding of kind 25, placing the SparseArray in fourth, where it is
     * later handed to the PageTransformer.
     */
    constructor(
        pager: PagerHost,
        resolver: TemplateParser,
        view: PagerView,
        context: PagerBindingContext,
        states: SparseArray<*>
    ) : super(1) {
        this.kind = 25
        this.first = pager
        this.second = resolver
        this.third = view
        this.fourth = states
    }

    /**
     * Dispatches on kind, casting input separately in each branch. Any kind without its own
     * branch, including values above 25, falls through to the padding branch at the end.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // Casting input checks its type, so a wrong argument fails here before any state
                // is touched.
                input as ComposeMeasureScope
                // first is the text-field session. Nothing is started unless it currently has
                // focus; in that case a fresh input session is built and stored back on it.
                val session = first as TextFieldSession
                if (session.hasFocus()) {
                    // Created empty and handed to the editor callback before the input session
                    // exists, then filled once the session is built. This lets the callback reach
                    // the session it belongs to.
                    val scopeRef = Ref.ObjectRef<Any?>()

                    val editProcessor = session.editProcessor
                    val onValueChange = session.onValueChange
                    val editCallback = EditorCallback(editProcessor, onValueChange, scopeRef, 4)

                    val inputService = second as androidx.compose.ui.text.input.B_2
                    val backend = inputService.a

                    val textFieldState = session.onImeAction
                    // The backend receives the captured third and fourth values, the editor
                    // callback and the session's IME-action handler. This happens before the
                    // session object below is created.
                    backend.h(
                        third as androidx.compose.ui.text.input.A_2,
                        fourth as androidx.compose.ui.text.input.n_2,
                        editCallback,
                        textFieldState
                    )

                    // The new session object wraps both the service and its backend. The same
                    // object is then recorded on the service, in scopeRef and on the text-field
                    // session.
                    val ic = androidx.compose.ui.text.input.H_2(inputService, backend)
                    inputService.b.set(ic)
                    scopeRef.element = ic
                    session.inputSession = ic
                }
                // A result object is returned whether or not focus was held, so the caller
                // receives a result even when no session was started.
                return SessionEffectResult()
            }

            1 -> {
                val entry = input as BackStackEntry
                // The shared BooleanRef is set to true before the push, so whoever owns the ref
                // can see that this callback ran.
                val flag = first as Ref.BooleanRef
                flag.element = true

                val destination = third as NavDestinationNode
                val bundle = fourth as Bundle
                val navController = second as NavController
                // Pushes the entry from input with the captured destination and arguments, passing
                // an empty list for the last parameter.
                navController.addToBackStack(destination, bundle, entry, emptyList<Any?>())
                return Unit
            }

            2 -> {
                // Registers twelve destinations, one per route class, each built the same way.
                // Each gets a content builder, a LazyItemProvider with its own integer key, a
                // PagerState navigator looked up from the scope's provider, and a PagerRoute tying
                // them to the route class.
                val builder = input as NavHostScope
                val mainActivity = first as MainActivity
                val navController = second as NavController

                // The trailing variant number only has meaning together with its class.
                // ScreenContentBuilder is built with 0, 1 and 2, and ComposableDestinations with
                // each of 0 to 8, so the same number can appear in both.
                val contentBuilder1 = ScreenContentBuilder(mainActivity, navController, 1)
                val item1 = LazyItemProvider(1931726593, contentBuilder1, true)
                val provider = builder.provider
                // The navigator is looked up again for each destination rather than held in one
                // variable.
                val state1 = provider.navigatorFor(com.google.common.reflect.e_2.N(PagerState::class.java)) as PagerState
                builder.addDestination(PagerRoute(state1, RootRoute::class, item1))

                val scopeHolder = third as CoroutineScopeHolder
                val snackbar = fourth as m2
                val contentBuilder2 = ComposableDestinations(mainActivity, scopeHolder, snackbar, navController, 2)
                val item2 = LazyItemProvider(1165758122, contentBuilder2, true)
                val state2 = provider.navigatorFor(com.google.common.reflect.e_2.N(PagerState::class.java)) as PagerState
                builder.addDestination(PagerRoute(state2, MainRoute::class, item2))

                val contentBuilder3 = ComposableDestinations(mainActivity, scopeHolder, snackbar, navController, 3)
                val item3 = LazyItemProvider(-645809079, contentBuilder3, true)
                val state3 = provider.navigatorFor(com.google.common.reflect.e_2.N(PagerState::class.java)) as PagerState
                builder.addDestination(PagerRoute(state3, MainDetailRoute::class, item3))

                val contentBuilder4 = ComposableDestinations(mainActivity, scopeHolder, snackbar, navController, 4)
                val item4 = LazyItemProvider(1837591016, contentBuilder4, true)
                val state4 = provider.navigatorFor(com.google.common.reflect.e_2.N(PagerState::class.java)) as PagerState
                builder.addDestination(PagerRoute(state4, MainListRoute::class, item4))

                // Variants 5 and 6 are built with navController second and scopeHolder third. This
                // is the reverse of the other ComposableDestinations calls.
                val contentBuilder5 = ComposableDestinations(mainActivity, navController, scopeHolder, snackbar, 5)
                val item5 = LazyItemProvider(26023815, contentBuilder5, true)
                val state5 = provider.navigatorFor(com.google.common.reflect.e_2.N(PagerState::class.java)) as PagerState
                builder.addDestination(PagerRoute(state5, MainSettingsRoute::class, item5))

                val contentBuilder6 = ComposableDestinations(mainActivity, navController, scopeHolder, snackbar, 6)
                val item6 = LazyItemProvider(-1785543386, contentBuilder6, true)
                val state6 = provider.navigatorFor(com.google.common.reflect.e_2.N(PagerState::class.java)) as PagerState
                builder.addDestination(PagerRoute(state6, MainInfoRoute::class, item6))

                val contentBuilder7 = ScreenContentBuilder(mainActivity, navController, 2)
                val item7 = LazyItemProvider(697856709, contentBuilder7, true)
                val state7 = provider.navigatorFor(com.google.common.reflect.e_2.N(PagerState::class.java)) as PagerState
                builder.addDestination(PagerRoute(state7, MainAboutRoute::class, item7))

                val contentBuilder8 = ComposableDestinations(mainActivity, scopeHolder, snackbar, navController, 7)
                val item8 = LazyItemProvider(-1113710492, contentBuilder8, true)
                val state8 = provider.navigatorFor(com.google.common.reflect.e_2.N(PagerState::class.java)) as PagerState
                builder.addDestination(PagerRoute(state8, ExtraRoute::class, item8))

                val contentBuilder9 = ComposableDestinations(mainActivity, scopeHolder, snackbar, navController, 8)
                val item9 = LazyItemProvider(1369689603, contentBuilder9, true)
                val state9 = provider.navigatorFor(com.google.common.reflect.e_2.N(PagerState::class.java)) as PagerState
                builder.addDestination(PagerRoute(state9, ExtraDetailRoute::class, item9))

                val contentBuilder10 = ComposableDestinations(mainActivity, scopeHolder, snackbar, navController, 0)
                val item10 = LazyItemProvider(-441877598, contentBuilder10, true)
                val state10 = provider.navigatorFor(com.google.common.reflect.e_2.N(PagerState::class.java)) as PagerState
                builder.addDestination(PagerRoute(state10, ExtraListRoute::class, item10))

                val contentBuilder11 = ComposableDestinations(mainActivity, scopeHolder, snackbar, navController, 1)
                val item11 = LazyItemProvider(-1680926956, contentBuilder11, true)
                val state11 = provider.navigatorFor(com.google.common.reflect.e_2.N(PagerState::class.java)) as PagerState
                builder.addDestination(PagerRoute(state11, ExtraInfoRoute::class, item11))

                val contentBuilder12 = ScreenContentBuilder(mainActivity, navController, 0)
                val item12 = LazyItemProvider(802473139, contentBuilder12, true)
                val state12 = provider.navigatorFor(com.google.common.reflect.e_2.N(PagerState::class.java)) as PagerState
                // RootDialogRoute is registered last, after all the Main and Extra routes.
                builder.addDestination(PagerRoute(state12, RootDialogRoute::class, item12))

                return Unit
            }

            3 -> {
                val lazyScope = input as LazyColumnScope
                // Builds one row per NightModes entry. The count, the key provider and the row
                // builder all use this same entries list, so indices line up between them.
                val entries = NightModes.entries
                val count = entries.size
                val itemKeys = NightModeItems(entries, 0)

                val scopeHolder = third as CoroutineScopeHolder
                // second is cast to BindingLambda and given to every row as its selection
                // callback.
                val onSelect = second as BindingLambda
                val currentMode = first as NightMode
                val sheetState = fourth as I1_2

                val row = NightModeRow(entries, currentMode, onSelect, scopeHolder, sheetState, 1)
                // The items call receives the count, null for its second argument, the key
                // provider, and the row builder wrapped with a fixed integer key.
                lazyScope.items(count, null, itemKeys, LazyItemProvider(-632812321, row, true))
                return Unit
            }

            4 -> {
                // Selection handler for a chosen mode. It runs in this order: report, close the
                // dialog via setValue(false), notify the captured callback with the new mode, then
                // pass mode.id on.
                val mode = input as NightMode

                val previousMode = second as NightMode
                // The event carries the name of the mode captured at construction and the name of
                // the newly chosen one. It is reported even when both are the same mode, since
                // nothing compares them.
                val event = ModeChangeEvent(previousMode.name, mode.name)
                (first as AnalyticsReporter).report(event)

                (fourth as ComposeIntState).setValue(false)

                @Suppress("UNCHECKED_CAST")
                (third as (Any?) -> Any?).invoke(mode)

                androidx.appcompat.app.o_2.o(mode.id)
                return Unit
            }

            5 -> {
                // Mutates a JSONArray at a position. first is the target index or null, fourth the
                // value given to the mapper, third a mutation name used only in the error message,
                // and second the context for error reporting.
                var array = input as JSONArray
                val length = array.length()

                // A null index and an index equal to length both take the first branch. For
                // example, with length 3 either null or 3 goes to ArrayElementMapper.
                val index = first as Int?
                if (index == null || index == length) {
                    array = JsonArrayMapper.mutate(array, ArrayElementMapper(fourth, 4))
                } else {
                    // Indices 0 to length-1 use IndexedMapper. For length 3, index 1 takes this
                    // path, while index 5 or -1 goes to the error path.
                    val range = 0 until length
                    val position: Int = index
                    if (range.first <= position && position <= range.last) {
                        array = JsonArrayMapper.mutate(array, IndexedMapper(21, index, fourth))
                    } else {
                        // Out-of-range indices are reported, not thrown, and the array is left as
                        // it came in. With index 5, a mutation named x and length 3, the message
                        // reads: Index out of bound (5) for mutation x (3).
                        val msg = "Index out of bound (" + index + ") for mutation " + (third as String) + " (" + length + ")"
                        val ex = IndexOutOfBoundsException(msg)
                        ErrorReporter.report(second as com.yandex.div.core.view2.q_2, ex)
                    }
                }
                // Returns whichever array the taken branch produced; on the error path this is the
                // input array itself.
                return array
            }

            6 -> {
                val scope = input as MutationState
                val holder = first as MutationHolder
                // Brings the holder's internal state up to date with this animation state before
                // the value is checked.
                AnimationSupport.updateState(scope, holder.internalState)

                val valueState = scope.valueState
                // Compares the result of clampToBounds with the frame's current value; any
                // difference means this frame must be corrected.
                val computed = MutationHolder.clampToBounds(holder, valueState.value)
                val unchanged = computed == valueState.value

                @Suppress("UNCHECKED_CAST")
                val onUpdate = third as ((Any?) -> Any?)?
                if (!unchanged) {
                    holder.internalState.valueState.setValue(computed)
                    (second as MutationSink).valueState.setValue(computed)
                    if (onUpdate != null) {
                        onUpdate.invoke(holder)
                    }
                    scope.runningState.setValue(false)
                    @Suppress("UNCHECKED_CAST")
                    (scope.onCancel as () -> Any?).invoke()
                    (fourth as Ref.BooleanRef).element = true
                } else if (onUpdate != null) {
                    onUpdate.invoke(holder)
                }
                return Unit
            }

            7 -> {
                // Per-frame step for a set of timeline animations; input is the frame time, in the
                // same units as startTime.
                val frameTime = (input as Number).toLong()
                // A non-null cell held in first overrides the frame time for progress calculation.
                // startTime below is still set from the raw frame time.
                val updatedStamp = (first as ComposeIntState).getValue() as SnapshotStateCell?
                val time = if (updatedStamp != null) {
                    (updatedStamp.getValue() as Number).toLong()
                } else {
                    frameTime
                }

                val timelineState = second as TimelineState
                val animations = timelineState.animations
                val host = fourth as AnimationHost
                val scaleRef = third as Ref.FloatRef

                // Long.MIN_VALUE marks a timeline that has not started. A change in the duration
                // scale since the last frame also restarts timing. In both cases every item is
                // flagged to take a new start offset.
                if (timelineState.startTime == Long.MIN_VALUE ||
                    scaleRef.element != AnimationSupport.durationScale(host.context())
                ) {
                    timelineState.startTime = frameTime
                    val size = animations.size
                    if (size > 0) {
                        val items = animations.content
                        var index = 0
                        do {
                            (items[index] as TimelineItem).needsReset = true
                        } while (++index < size)
                    }
                    // The current scale is cached in third so the next frame compares against it.
                    scaleRef.element = AnimationSupport.durationScale(host.context())
                }

                val speed = scaleRef.element
                // A scale of 0 jumps every item straight to its target value and flags it for
                // reset. runningState is not written in this branch.
                if (speed == 0.0f) {
                    val size = animations.size
                    if (size > 0) {
                        val items = animations.content
                        var index = 0
                        do {
                            val item = items[index] as TimelineItem
                            item.valueState.setValue(item.animation.targetValue)
                            item.needsReset = true
                        } while (++index < size)
                    }
                } else {
                    // Elapsed time is divided by the scale. For example, 1000 elapsed with scale 2
                    // gives 500, and with scale 0.5 gives 2000.
                    val scaled = ((time - timelineState.startTime) / speed).toLong()
                    val size = animations.size
                    var allFinished: Boolean
                    if (size > 0) {
                        val items = animations.content
                        var index = 0
                        allFinished = true
                        do {
                            val item = items[index] as TimelineItem
                            if (!item.finished) {
                                item.parent.refreshState.setValue(false)
                                // An item flagged for reset starts its own clock at the current
                                // scaled time, so its localTime begins at 0 on this frame.
                                if (item.needsReset) {
                                    item.needsReset = false
                                    item.startOffset = scaled
                                }
                                val localTime = scaled - item.startOffset
                                item.valueState.setValue(item.animation.valueAt(localTime))
                                item.finished = item.animation.isFinishedAt(localTime)
                            }
                            // Checked after the update, so an item that finishes on this frame no
                            // longer counts as running.
                            if (!item.finished) {
                                allFinished = false
                            }
                        } while (++index < size)
                    } else {
                        // An empty timeline counts as finished, which leaves runningState false.
                        allFinished = true
                    }
                    // runningState is true only while at least one item has not finished.
                    timelineState.runningState.setValue(!allFinished)
                }
                return Unit
            }

            8 -> {
                val scope = input as MutationState
                // Fling step: the animated value is compared with the last value stored in first
                // to get the distance to scroll this frame.
                val floatValue = (scope.valueState.value as Number).toFloat()

                val ref = first as Ref.FloatRef
                val delta = floatValue - ref.element

                // scrollBy returns the amount it actually applied; the gap between that and delta
                // is checked below.
                val helperResult = (second as FlingHelper).scrollBy(delta)

                // The stored value is updated before the stop check, so the next frame's delta
                // starts from this value.
                ref.element = (scope.valueState.value as Number).toFloat()

                // The current velocity, converted back from the animation vector, is exposed
                // through the Ref in third.
                val stepFloat = (scope.converter.fromVector.invoke(scope.velocityVector) as Number).toFloat()
                (third as Ref.FloatRef).element = stepFloat

                // If more than half a unit of the requested delta was not applied, the fling is
                // stopped and cancelled. For example, a delta of 10 with 4 applied leaves 6, which
                // stops it.
                if (Math.abs(delta - helperResult) > 0.5f) {
                    scope.runningState.setValue(false)
                    @Suppress("UNCHECKED_CAST")
                    (scope.onCancel as () -> Any?).invoke()
                }
                return Unit
            }

            9 -> {
                val container = third as ViewHost
                val resources = container.resources
                // Divider insets are computed from the EdgeInsets in first, the container's
                // resources and the parser in fourth. They are then copied into the container's
                // four divider fields.
                val rect = FrameFactoryHost.dividerInsets(
                    second as FrameFactoryHost,
                    first as EdgeInsets,
                    resources,
                    fourth as TemplateParser
                )

                val left = rect.left
                val top = rect.top
                val right = rect.right
                val bottom = rect.bottom

                container.dividerLeft = left
                container.dividerRight = right
                container.dividerTop = top
                container.dividerBottom = bottom
                // Layout is requested once, after all four sides are set.
                container.requestLayout()
                return Unit
            }

            10 -> {
                val resolver = fourth as TemplateParser
                val spec = first as DivBoxSpec

                // Recomputes the show-dividers mode from the box spec and parser, then applies it
                // to the host in second.
                val result = FrameFactoryHost.showDividersMode(third as FrameFactoryHost, spec, resolver)
                (second as ViewHost).setShowDividers(result)
                return Unit
            }

            11 -> {
                val horizontalResolver = third as ValueResolver
                val resolver = second as TemplateParser
                // Both alignments are evaluated with the same parser and combined into one gravity
                // value for the host in first.
                val gravity = AppUtils.gravityOf(
                    horizontalResolver.evaluate(resolver) as DivAlignmentHorizontal,
                    (fourth as ValueResolver).evaluate(resolver) as DivAlignmentVertical
                )
                (first as GravityHost).setGravity(gravity)
                return Unit
            }

            12 -> {
                val viewLike = second as View
                ViewStateHelper.applyState(viewLike, third as TemplateParser, fourth as ViewStyleSpec)
                return Unit
            }

            13 -> {
                val horizontalResolver = second as ValueResolver
                val resolver = third as TemplateParser
                // Same steps as kind 11, but for GravityHost2 and with shifted slots: the
                // horizontal resolver is in second and the parser in third.
                val gravity = AppUtils.gravityOf(
                    horizontalResolver.evaluate(resolver) as DivAlignmentHorizontal,
                    (fourth as ValueResolver).evaluate(resolver) as DivAlignmentVertical
                )
                (first as GravityHost2).setGravity(gravity)
                return Unit
            }

            14 -> {
                // The evaluated size may be null; it is passed as-is, together with the unit in
                // fourth, to applyFontSize.
                val longVal = (second as ValueResolver).evaluate(third as TemplateParser) as Long?
                val unit = fourth as DivSizeUnit
                AppUtils.applyFontSize(first as TextFieldHost, longVal, unit)
                return Unit
            }

            15 -> {
                // Text-change handler. A null input is treated as an empty string.
                val editable = input as Editable?
                var current = ""
                val str = editable?.toString() ?: ""

                val deref = first as Ref.ObjectRef<*>
                // first holds an editing state that may be absent. Only when it is present and its
                // value differs from the new text is the change applied and the field rewritten.
                val editorState = deref.element as TextEditState?
                if (editorState != null && editorState.value() != str) {
                    val field = third as TextFieldHost
                    val text = field.text
                    if (text != null) {
                        current = text.toString()
                    }
                    // The field's current text and selection start are fed to the state. The field
                    // text and cursor are then replaced by the state's result, and the callback in
                    // fourth receives that result.
                    editorState.applyChange(current, field.selectionStart)
                    field.setText(editorState.value())
                    field.setSelection(editorState.cursorPosition)
                    val updated = editorState.value()
                    (fourth as TextCallback).invoke(updated)
                }

                // The state is read again from the ref after the block above. If present, its raw
                // value has commas replaced by dots before being reported, so 1,5 becomes 1.5.
                // Without a state, the plain input text is reported unchanged.
                val state2 = deref.element as TextEditState?
                val sMapped = if (state2 != null) StringUtils.replaceChar(',', '.', state2.rawValue()) else str
                (second as TextResultListener).invoke(sMapped)
                return Unit
            }

            16 -> {
                val horizontalResolver = second as ValueResolver
                val resolver = third as TemplateParser
                // Evaluates horizontal alignment from second and vertical from fourth with one
                // parser, then hands both to applyAlignment for the field in first.
                val horizontal = horizontalResolver.evaluate(resolver) as DivAlignmentHorizontal
                val vertical = (fourth as ValueResolver).evaluate(resolver) as DivAlignmentVertical
                InputBinder.applyAlignment(first as TextFieldHost, horizontal, vertical)
                return Unit
            }

            17 -> {
                // Rebinds the input spec in third onto the field in second, using the binder in
                // first and the parser in fourth.
                val spec = third as InputSpec
                val resolver = fourth as TemplateParser
                (first as InputBinder).bindInput(second as TextFieldHost, spec, resolver)
                return Unit
            }

            18 -> {
                // Input is the selected position. The same index reads the display text from the
                // list in second and the option from the host in third, so both must share one
                // order.
                val index = (input as Number).toInt()
                val value = (second as ArrayList<*>)[index] as CharSequence

                val textField = first as TextHost
                textField.setText(value)

                val updater = textField.valueUpdater
                // The option value is evaluated only when the text host has an updater to receive
                // it.
                if (updater != null) {
                    val item = (third as ItemHost).options[index] as ItemValue
                    updater.invoke(item.value.evaluate((fourth as com.yandex.div.core.view2.j).b))
                }
                return Unit
            }

            19 -> {
                val sizeResolver = first as ValueResolver
                val resolver = second as TemplateParser
                // The same size and unit set both the line height, converted through unitToPx, and
                // the font size.
                val longValue = (sizeResolver.evaluate(resolver) as Number).toLong()
                val unit = (third as ItemHost).fontSizeUnit.evaluate(resolver) as DivSizeUnit
                val boxed: Long? = longValue
                val textHost = fourth as TextHost
                val metrics = textHost.resources.displayMetrics
                textHost.setLineHeight(AppUtils.unitToPx(boxed, metrics, unit))
                AppUtils.applyFontSize(textHost, longValue, unit)
                return Unit
            }

            20 -> {
                val itemHost = third as ItemHost
                val resolver = fourth as TemplateParser
                (first as fa).a(second as TextHost, itemHost, resolver)
                return Unit
            }

            21 -> {
                val listHost = third as ListHost
                val angle = listHost.angle
                val resolver = fourth as TemplateParser
                // Angle and colours are evaluated with one parser and applied as a gradient to the
                // host in second, using the loader in first.
                val numericA = (angle.evaluate(resolver) as Number).toLong()
                val colors = listHost.colors.evaluate(resolver) as List<*>
                (first as ImageLoader).applyGradient(second as ListHost2, numericA, colors)
                return Unit
            }

            22 -> {
                val fontHost = third as FontHost
                val familyResolver = fontHost.fontFamily
                val resolver = fourth as TemplateParser
                // Family and numeric weight are optional and stay null when their resolvers are
                // absent, whereas the weight enum is always evaluated.
                val family = if (familyResolver != null) familyResolver.evaluate(resolver) as String? else null
                val weight = fontHost.fontWeight.evaluate(resolver) as DivFontWeight
                val weightResolver = fontHost.fontWeightValue
                val weightValue = if (weightResolver != null) weightResolver.evaluate(resolver) as Long? else null
                val resultTypeface = ((first as ImageLoader).typefaceResolver as TypefaceResolver)
                    .resolve(family, weight, weightValue)
                (second as ListHost2).setTypeface(resultTypeface)
                return Unit
            }

            23 -> {
                val meta = third as TextMeta
                // Binds the text entry in second with the meta in third through the binder in
                // first.
                val context = fourth as com.yandex.div.core.view2.j
                (first as ViewBinder).bind(second as TextEntry, meta, context)
                return Unit
            }

            24 -> {
                input as ComposeMeasureScope
                // Reports a screen view, attaches the model in second to a lifecycle binding, then
                // sets the activity's requested orientation.
                val event = ScreenViewEvent("PrayerTimeRoute")
                (first as AnalyticsReporter).report(event)

                val lifecycle = (third as androidx.lifecycle.u_2).w()
                val binding = LifecycleBinding(lifecycle)
                (second as ScreenModel).attach(binding)

                val activity = fourth as Activity
                // The previous requested orientation is read before being overwritten. It is then
                // passed to the OrientationLock returned to the caller.
                val requestedOrientation = activity.requestedOrientation
                activity.requestedOrientation = 1

                return OrientationLock(activity, requestedOrientation)
            }

            25 -> {
                val pager = first as PagerHost
                val orientationResolver = pager.orientation
                val resolver = second as TemplateParser
                val horizontal: Int
                // horizontal is 1 for a HORIZONTAL pager and 0 otherwise. orientation is its flip,
                // so a horizontal pager gets 0 and a vertical one gets 1.
                if (orientationResolver.evaluate(resolver) == DivPager.Orientation.HORIZONTAL) {
                    horizontal = 1
                } else {
                    horizontal = 0
                }
                val orientation = horizontal xor 1

                val pagerView = third as PagerView
                pagerView.orientation = orientation

                val displayMetrics = pagerView.resources.displayMetrics
                val viewPager = pagerView.viewPager

                val startMetrics = pagerView.resources.displayMetrics
                // Start padding: in a horizontal pager, RTL reads paddings.end and LTR reads
                // paddings.start. If that side is missing, or the pager is vertical, left is used;
                // with no paddings at all the value is 0.
                val startRtl = ErrorReporter.isLayoutRtl(pagerView)
                val paddings = pager.paddings
                val startPadding: Float
                if (paddings == null) {
                    startPadding = 0.0f
                } else {
                    val end = paddings.end
                    val start = paddings.start
                    if (horizontal != 0 && startRtl && end != null) {
                        startPadding = AppUtils.dpToPxFloat(end.evaluate(resolver) as Long?, startMetrics)
                    } else if (horizontal != 0 && !startRtl && start != null) {
                        startPadding = AppUtils.dpToPxFloat(start.evaluate(resolver) as Long?, startMetrics)
                    } else {
                        startPadding = AppUtils.dpToPxFloat(paddings.left.evaluate(resolver) as Number, startMetrics)
                    }
                }

                val endMetrics = pagerView.resources.displayMetrics
                // End padding mirrors this: RTL reads start, LTR reads end, otherwise right. For
                // example, a horizontal RTL pager with start 8 and end 16 gets startPadding from
                // 16 and endPadding from 8.
                val endRtl = ErrorReporter.isLayoutRtl(pagerView)
                val endPadding: Float
                if (paddings == null) {
                    endPadding = 0.0f
                } else {
                    val start = paddings.start
                    val end = paddings.end
                    if (horizontal != 0 && endRtl && start != null) {
                        endPadding = AppUtils.dpToPxFloat(start.evaluate(resolver) as Long?, endMetrics)
                    } else if (horizontal != 0 && !endRtl && end != null) {
                        endPadding = AppUtils.dpToPxFloat(end.evaluate(resolver) as Long?, endMetrics)
                    } else {
                        endPadding = AppUtils.dpToPxFloat(paddings.right.evaluate(resolver) as Number, endMetrics)
                    }
                }

                // Top and bottom are optional, and a null value is passed to dpToPxFloat as-is.
                val topResolver = paddings?.top
                val top: Long? = if (topResolver != null) topResolver.evaluate(resolver) as Long? else null
                val topPadding = AppUtils.dpToPxFloat(top, displayMetrics)

                val bottomResolver = paddings?.bottom
                val bottom: Long? = if (bottomResolver != null) bottomResolver.evaluate(resolver) as Long? else null
                val bottomPadding = AppUtils.dpToPxFloat(bottom, displayMetrics)

                // Page size is the view pager's current width when horizontal and its height when
                // vertical.
                val pageSize = if (horizontal != 0) pagerView.viewPager.width else pagerView.viewPager.height
                val itemSpacing = AppUtils.resolveSpacing(pager.itemSpacing, displayMetrics, resolver)

                // Bundles every computed padding, the page size, the spacing, the layout mode and
                // the orientation into one params object.
                val pageInfo = PageTransformParams(
                    pager.layoutMode,
                    displayMetrics,
                    resolver,
                    startPadding,
                    endPadding,
                    topPadding,
                    bottomPadding,
                    pageSize,
                    itemSpacing,
                    orientation
                )

                // The current decoration count is read first, and every index below it is visited
                // before the new params object is added.
                val decorationCount = viewPager.getItemDecorationCount()
                for (index in 0 until decorationCount) {
                    viewPager.k.h0(index)
                }
                viewPager.k.l(pageInfo)

                // Offscreen pages are limited to 1 when a ratio layout's pageWidth value is below
                // 100, for example 80, or when a neighbour width above 0 is set. Any other layout
                // mode type throws.
                val limitOffscreen = when (val layoutMode = pager.layoutMode) {
                    is PagerRatio -> (layoutMode.layout.pageWidth.value.evaluate(resolver) as Number).toDouble() < 100.0
                    is PagerTime -> (layoutMode.layout.neighbourWidth.value.evaluate(resolver) as Number).toLong() > 0L
                    else -> throw NoWhenBranchMatchedException()
                }
                // The limit is written only when it differs from 1.
                if (limitOffscreen && pagerView.viewPager.getOffscreenPageLimit() != 1) {
                    pagerView.viewPager.setOffscreenPageLimit(1)
                }

                val states = fourth as SparseArray<*>
                // A new PageTransformer is installed on every call and receives the SparseArray
                // from fourth.
                pagerView.pageTransformer = PageTransformer(pagerView, pager, resolver, states)
                return Unit
            }

            else -> {
                // Sets padding on the PaddedView in second from the EdgeInsets in first, converted
                // with the DisplayMetrics in fourth and evaluated by the parser in third.
                val divPadding = first as EdgeInsets
                val startResolver = divPadding.start
                val bottomResolver = divPadding.bottom
                val topResolver = divPadding.top
                val endResolver = divPadding.end

                val targetView: View = second as PaddedView
                val metrics = fourth as DisplayMetrics
                val parser = third as TemplateParser

                // Without start or end values, left and right are used and passed through
                // setPaddingRelative in its start and end slots.
                if (startResolver == null && endResolver == null) {
                    val leftRaw = AppUtils.dpToPx(divPadding.left.evaluate(parser) as Long?, metrics)
                    val topRaw = AppUtils.dpToPx(topResolver.evaluate(parser) as Long?, metrics)
                    val rightRaw = AppUtils.dpToPx(divPadding.right.evaluate(parser) as Long?, metrics)
                    val bottomRaw = AppUtils.dpToPx(bottomResolver.evaluate(parser) as Long?, metrics)
                    targetView.setPaddingRelative(leftRaw, topRaw, rightRaw, bottomRaw)
                } else {
                    // If either start or end is set, both horizontal sides come from start and end
                    // and left and right are ignored. A missing side is passed to dpToPx as null.
                    val startValue = AppUtils.dpToPx(
                        if (startResolver != null) startResolver.evaluate(parser) as Long? else null,
                        metrics
                    )
                    val topValue = AppUtils.dpToPx(topResolver.evaluate(parser) as Long?, metrics)
                    val endValue = AppUtils.dpToPx(
                        if (endResolver != null) endResolver.evaluate(parser) as Long? else null,
                        metrics
                    )
                    val bottomValue = AppUtils.dpToPx(bottomResolver.evaluate(parser) as Long?, metrics)
                    targetView.setPaddingRelative(startValue, topValue, endValue, bottomValue)
                }
                return Unit
            }
        }
    }
}
