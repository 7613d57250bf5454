/*
 * Packs many unrelated two-argument callbacks into one class. Each instance holds a captured
 * object and an integer kind, and invoke() switches on the kind. It then casts captured and both
 * arguments to the types that branch expects, and runs that branch. Branches for kinds 0 through
 * 28, plus a fallback for any other kind, cover error and warning text, Compose content and node
 * setup, snapshot change sets, sheet anchors, rectangle tests, view-model events and error
 * handling. Branches share no state; each reads only its own captured value and arguments, so a
 * caller must pair each kind with a captured object of the matching type or the branch's first
 * cast fails.
 */
package app.renrovio.ui

import A7.z_2
import C7.d_2
import C7.f_2
import C7.h
import C7.l_2
import F.f0_2
import J2.I_2
import J2.V_2
import K2.r_2
import K2.s_2
import M.R0_2
import M.p_2
import M.s0
import M.w_2
import W.t_2
import W.v_2
import Y.o_2
import activity.ActivityLambda
import android.app.Application
import android.content.Context
import android.graphics.RectF
import androidx.compose.animation.EnterExitState
import androidx.compose.foundation.text.TextContextMenuItems
import androidx.compose.material3.E1_2
import androidx.compose.material3.H0_2
import androidx.compose.material3.I1_2
import androidx.compose.material3.R2_2
import androidx.compose.material3.SheetValue
import androidx.compose.material3.i0_2
import androidx.compose.material3.internal.C_2
import androidx.compose.material3.m2
import androidx.compose.material3.t1_2
import androidx.compose.material3.u1_2
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.node.H_2
import androidx.compose.ui.node.d0_2
import androidx.compose.ui.node.m0_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.text.L_2
import androidx.compose.ui.unit.LayoutDirection
import com.yandex.div.evaluable.EvaluableType
import e0.M_2
import endtab.EndTab
import iconstate.IconState
import java.util.Arrays
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.PatternSyntaxException
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda
import mainscreen.MainScreenContent
import middletab.MiddleTab
import nextprayer.NextPrayerState
import picker.PickerViewModel
import pickerevents.PickerChanged
import prayerui.PrayerUiKt
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType
import ru.pelranex.renrovio_app.ui.MainActivity
import s.G_2
import selection.SelectionChanged
import selection.SelectionViewModel
import tabs.RamadanTab
import tabs.StartTab
import theme.ThemeKt
import theme.TypeKt
import title.TitleState
import togglestate.ToggleState
import v8.D1_2
import v8.O1_2
import w.q0_2
import z.W_2
import z.Y_2
import z.n_2

/**
 * The arity passed to Lambda is 2, matching invoke(p1, p2). captured and kind are fixed at
 * construction, so one instance always runs the same branch.
 */
class DispatchLambda(
    val captured: Any?,
    val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Forces kind 9, whose branch calls captured as a Function2. The cast to Lambda means block
     * must be a Lambda at runtime, or construction throws ClassCastException.
     */
    constructor(block: Function2<Any?, Any?, Any?>) : this(block as Lambda<*>, 9)

    // Always dispatches to the alarm type icon branch; the second argument is ignored.
    constructor(type: PrayerTimeAlarmType, ignoredKind: Int) : this(type as Any?, 3)

    @Suppress(
        "LongMethod",
        "CyclomaticComplexMethod",
        "ReturnCount",
        "CognitiveComplexMethod",
    )
    /**
     * Each branch returns its own kind of value: Unit, Boolean, a Pair, a list or null. Only the
     * fallback branch reaches the final return Unit. Casts are not checked against the kind, so
     * arguments of other types fail with ClassCastException inside the branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
        // Replaces the stored error and warning lists rather than appending to them. Each list is
        // cleared before the new contents are added, so its size afterwards equals the size of the
        // newest input.
        0 -> {
                val new = p1 as List<*>
                val newWarnings = p2 as List<*>
                val tc = captured as h
                val er = tc.b as ArrayList<Any?>
                er.clear()
                er.addAll(O8.l_2.l1(new) as Collection<Any?>)
                val wr = tc.c as ArrayList<Any?>
                wr.clear()
                wr.addAll(O8.l_2.l1(newWarnings) as Collection<Any?>)
                // The previous state is passed back to l_2.a together with the new counts and
                // texts, and the result goes to tc.l.
                val state = tc.i as l_2
                // The heading is fixed text. The body is o1(er, 25) joined by f1 with "\n" as
                // separator, using f_2.g here and f_2.h for warnings, so the two texts use
                // different element transforms.
                val errorText = "Last 25 errors:\n" +
                    O8.l_2.f1(O8.l_2.o1(er, 25), "\n", null, null, f_2.g, 30)
                val warningText = "Last 25 warnings:\n" +
                    O8.l_2.f1(O8.l_2.o1(wr, 25), "\n", null, null, f_2.h, 30)
                // The false and the trailing 1 are passed unchanged on every call; only the counts
                // and the two texts vary.
                tc.l(l_2.a(state, false, er.size, wr.size, errorText, warningText, 1))
                return Unit
            }
        // The Q call with its fixed key and the p(false) call bracket resolvedString and must stay
        // paired around it. The resolved string is what this branch returns.
        1 -> {
                val composer = (p1 as M.l_2) as p_2
                composer.Q(-1451087197)
                val value = (captured as TextContextMenuItems).resolvedString(composer, 0)
                composer.p(false)
                return value
            }
        // Only the second argument is used: its a field is handed to e on captured, and p1 is
        // ignored.
        2 -> {
                val position = (p2 as d0.b_2).a
                (captured as f0_2).e(position)
                return Unit
            }
        // The masked flag test, shared with other content branches, calls L() instead of drawing
        // when flags and 0xb equal 2 and x() returns true. For example, flags 6 give 6 and 0xb =
        // 2, so skipping is possible, while flags 3 give 3 and always draw.
        3 -> {
                val composer = p1 as M.l_2
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as p_2).x()) {
                    (composer as p_2).L()
                } else {
                    // The icon size is fixed at 24, with null as the second argument, tinted with
                    // the light icon tint colour.
                    val painter = PrayerUiKt.alarmTypeIcon(captured as PrayerTimeAlarmType, composer)
                    val tint = ThemeKt.colors(composer).getIconTintLight_0d7_KjU()
                    i0_2.a(
                        painter,
                        null,
                        androidx.compose.foundation.layout.c_2.i(Y.l_2.b, 24),
                        tint,
                        composer,
                        440,
                        0,
                    )
                }
                return Unit
            }
        // Under the lock sc.b, changed objects are added to sc.g only while the recomposer state
        // is Idle or later in Recomposer.State order. In earlier states the whole set is dropped.
        4 -> {
                val set = p1 as Set<*>
                val sc = captured as s0
                var callbacks: Any? = null
                synchronized(sc.b) {
                    if ((sc.r.value as Recomposer.State) >= Recomposer.State.Idle) {
                        val invalidations = sc.g
                        if (set is O.f_2) {
                            val scatterSet = set.b
                            val elements = scatterSet.b
                            val metadata = scatterSet.a
                            val lastIndex = metadata.size - 2
                            // Walks the scatter set's metadata groups and visits every occupied slot.
                            if (lastIndex >= 0) {
                                var index = 0
                                while (true) {
                                    var slot = metadata[index]
                                    if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                                        // slotCount is 8 for every group before the last and 7 for
                                        // the last. With lastIndex 3, index 2 gives (2 - 3).inv()
                                        // = 0, so 8; index 3 gives (0).inv() = -1, ushr 31 = 1, so
                                        // 7. The break below then ends the walk after the last
                                        // group.
                                        val slotCount = 8 - ((index - lastIndex).inv() ushr 31)
                                        for (offset in 0 until slotCount) {
                                            // A low byte under 128 marks an occupied slot.
                                            // Shifting slot right by 8 after each offset moves the
                                            // next slot's byte into place.
                                            if ((slot and 0xffL) < 128L) {
                                                // The element index is group index times 8 plus
                                                // offset; for example, group 2 with offset 5 gives
                                                // element 21.
                                                val element = elements[(index shl 3) + offset]
                                                // Elements of type v_2 are kept only when a(1)
                                                // returns true; any other element is always added.
                                                if (element !is v_2 || element.a(1)) {
                                                    invalidations.a(element)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        if (slotCount != 8) {
                                            break
                                        }
                                    }
                                    if (index == lastIndex) {
                                        break
                                    }
                                    index++
                                }
                            }
                        } else {
                            // Sets of other types get the same v_2 filter through an ordinary
                            // iterator.
                            for (element in set) {
                                if (element is v_2 && !element.a(1)) {
                                    continue
                                }
                                invalidations.a(element)
                            }
                        }
                        // t() is called only when the state check passed, so callbacks stays null
                        // when the set was dropped.
                        callbacks = sc.t()
                    }
                }
                // The continuation is resumed after the synchronized block ends, so it never runs
                // while sc.b is held.
                if (callbacks != null) {
                    (callbacks as Continuation<Unit>).resumeWith(Result.success(Unit))
                }
                return Unit
            }
        // Forwards the whole set to s on captured at most once per call. It is sent as soon as any
        // element is not a v_2, or is a v_2 whose a(4) returns true; a set with no such element is
        // not sent.
        5 -> {
                val set = p1 as Set<*>
                if (set is O.f_2) {
                    val scatterSet = set.b
                    val elements = scatterSet.b
                    val metadata = scatterSet.a
                    val lastIndex = metadata.size - 2
                    // Sends the set as soon as one occupied slot holds a relevant state object.
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var slot = metadata[index]
                            if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount = 8 - ((index - lastIndex).inv() ushr 31)
                                for (offset in 0 until slotCount) {
                                    if ((slot and 0xffL) < 128L) {
                                        val element = elements[(index shl 3) + offset]
                                        if (element !is v_2 || element.a(4)) {
                                            (captured as p9.f_2).s(set)
                                            return Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                    return Unit
                }
                // For other set types, an empty collection returns at once; otherwise the first
                // qualifying element sends the set and returns.
                val iterable = set as Iterable<*>
                if (iterable is Collection<*> && iterable.isEmpty()) {
                    return Unit
                }
                for (element in iterable) {
                    if (element is v_2 && !element.a(4)) {
                        continue
                    }
                    (captured as p9.f_2).s(set)
                    return Unit
                }
                return Unit
            }
        // Type matching: equal types match, and an INTEGER value is also accepted for a NUMBER
        // declaration. For example, (INTEGER, NUMBER) gives true, but (NUMBER, INTEGER) gives
        // false.
        6 -> {
                val type = p1 as EvaluableType
                val declaredType = p2 as EvaluableType
                return type == declaredType ||
                    (type == EvaluableType.INTEGER && declaredType == EvaluableType.NUMBER)
            }
        // Same masked flag test as kind 3. Otherwise it draws t1_2.f with captured as the m2
        // argument and 6 as the last argument.
        7 -> {
                val composer = p1 as M.l_2
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as p_2).x()) {
                    (composer as p_2).L()
                } else {
                    t1_2.f(captured as m2, null, null, composer, 6)
                }
                return Unit
            }
        // Builds the main screen. Each stored value is read with G(), and when it equals the
        // sentinel M.k.a, a new one is created and handed to a0. These reads happen in a fixed
        // sequence on every pass through this branch.
        8 -> {
                val composer = p1 as M.l_2
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as p_2).x()) {
                    (composer as p_2).L()
                } else {
                    // An empty V_2 array is copied into inputs, so no navigators are added here.
                    val navigators = arrayOf<V_2>()
                    val composerImpl = composer as p_2
                    val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
                    val inputs = Arrays.copyOf(navigators, 0)
                    val navControllerSaver = q3.j(12, r_2.f, s_2(context, 0))
                    // The factory is rebuilt and stored again whenever h(context) reports a
                    // change, not only on the first pass.
                    val contextChanged = composerImpl.h(context)
                    var navControllerFactory = composerImpl.G()
                    val empty = M.k.a
                    if (contextChanged || navControllerFactory == empty) {
                        navControllerFactory = z_2(context, 16)
                        composerImpl.a0(navControllerFactory)
                    }
                    val navController = com.google.android.play.core.appupdate.b_2.W(
                        inputs,
                        navControllerSaver,
                        navControllerFactory as Function0<*>,
                        composerImpl,
                        0,
                        4,
                    ) as I_2
                    val backStackEntry = M.d_2.u(navController.D, null, null, composer, 48, 2)
                    var storedHostState = composerImpl.G()
                    if (storedHostState == empty) {
                        storedHostState = m2()
                        composerImpl.a0(storedHostState)
                    }
                    val hostState = storedHostState as m2
                    var storedScope = composerImpl.G()
                    if (storedScope == empty) {
                        val scope = M.d_2.z(composerImpl)
                        val scopeHolder = w_2(scope)
                        composerImpl.a0(scopeHolder)
                        storedScope = scopeHolder
                    }
                    val coroutineScope = (storedScope as w_2).b
                    // The start, middle and end tabs are always present. The Ramadan tab is
                    // appended as a fourth only when the preference is true; it defaults to false
                    // when unset.
                    val bottomTabs = O8.m_2.B0(StartTab, MiddleTab, EndTab)
                    val activity = captured as MainActivity
                    if (activity.settings.preferences.getBoolean("prayer_time_show_ramadan_in_navigation", false)) {
                        bottomTabs.add(RamadanTab)
                    }
                    // The current tab state is recreated whenever f() reports a different back
                    // stack entry value, so it follows navigation changes.
                    val entryChanged = composerImpl.f(backStackEntry.value as J2.m_2)
                    var storedCurrentTab = composerImpl.G()
                    if (entryChanged || storedCurrentTab == empty) {
                        storedCurrentTab = M.d_2.E(B.k(24, bottomTabs, backStackEntry))
                        composerImpl.a0(storedCurrentTab)
                    }
                    val currentTab = storedCurrentTab as R0_2
                    var storedActivityState = composerImpl.G()
                    if (storedActivityState == empty) {
                        // The activity state is created only once, from ActivityLambda with kind
                        // 3, and is never recreated in this branch.
                        storedActivityState = M.d_2.E(ActivityLambda(activity, 3))
                        composerImpl.a0(storedActivityState)
                    }
                    val activityState = storedActivityState as R0_2
                    // All collected values go to MainScreenContent, which is wrapped by U.b_2.b
                    // with a fixed key and rendered inside AppTheme with false as its first
                    // argument.
                    ThemeKt.AppTheme(
                        false,
                        U.b_2.b(
                            731546131,
                            composerImpl,
                            MainScreenContent(currentTab, navController, activity, hostState, activityState, coroutineScope),
                        ),
                        composerImpl,
                        48,
                    )
                }
                return Unit
            }
        // Saves a list. captured computes it from the scope and p2, and every non-null item must
        // pass registry.a when scope.c is set; a failing item throws IllegalArgumentException.
        // Null items and a missing registry skip the check.
        9 -> {
                val scope = p1 as V.b_2
                val list = (captured as Function2<Any?, Any?, Any?>).invoke(scope, p2) as List<*>
                val size = list.size
                for (index in 0 until size) {
                    val item = list[index]
                    if (item != null) {
                        val registry = scope.c
                        if (registry != null && !registry.a(item)) {
                            throw IllegalArgumentException("item can't be saved")
                        }
                    }
                }
                // An empty list yields null instead of an empty copy; otherwise a new ArrayList of
                // the items is returned.
                return if (!list.isEmpty()) ArrayList<Any?>(list) else null
            }
        // Merges the incoming set into the pending value in stateFlow.b using compare-and-set. A
        // null value becomes the set itself. A single Set is combined with the new set through z0,
        // and a List is combined through j1 with the set wrapped by U.
        10 -> {
                val set = p1 as Set<*>
                while (true) {
                    val stateFlow = captured as t_2
                    val pending = stateFlow.b as AtomicReference<Any?>
                    val currentValue = pending.get()
                    val nextValue: Collection<*>
                    if (currentValue == null) {
                        nextValue = set
                    } else if (currentValue is Set<*>) {
                        nextValue = O8.m_2.z0(arrayOf<Set<*>>(currentValue, set)) as Collection<*>
                    } else {
                        if (currentValue !is List<*>) {
                            // Any other pending type is reported through M.d_2.x and then
                            // NullPointerException is thrown, so only null, Set or List values may
                            // be stored there.
                            M.d_2.x("Unexpected notification")
                            throw NullPointerException()
                        }
                        nextValue = O8.l_2.j1(
                            com.google.common.reflect.e_2.U(set) as Iterable<*>,
                            currentValue as Collection<*>,
                        )
                    }
                    // The inner loop retries the same nextValue while the reference still holds
                    // currentValue. Once the reference changes, the outer loop recomputes
                    // nextValue from the latest value before trying again.
                    do {
                        if (pending.compareAndSet(currentValue, nextValue)) {
                            // stateFlow.a is invoked with Va.a_2(stateFlow, 1) only after a
                            // successful swap, and only when t_2.a(stateFlow) returns true.
                            if (t_2.a(stateFlow)) {
                                (stateFlow.a as Function1<Any?, Any?>).invoke(Va.a_2(stateFlow, 1))
                            }
                            return Unit
                        }
                    } while (pending.get() === currentValue)
                }
            }
        // A fold step over modifiers. A Y.j element is first expanded by calling its c block with
        // Y.l_2.b, the captured composer and 0, then passing the result through Y.a_2.c; any other
        // element is appended unchanged with q.
        11 -> {
                val modifier = p1 as o_2
                var value: o_2 = p2 as Y.m_2
                if (value is Y.j) {
                    val block = value.c as Function3<Any?, Any?, Any?, Any?>
                    val composer = captured as M.l_2
                    value = Y.a_2.c(composer, block.invoke(Y.l_2.b, composer, 0) as o_2)
                }
                return modifier.q(value)
            }
        // This branch masks flags with 3 rather than 0xb before the skip test.
        12 -> {
                val composer = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as p_2).x()) {
                    (composer as p_2).L()
                } else {
                    // The value passed to the node as its policy comes from W_2.a with n_2.b and
                    // Y.b_2.l.
                    val measurePolicy = W_2.a(n_2.b, Y.b_2.l, composer, 54)
                    val composerImpl = composer as p_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val modifier = Y.a_2.d(composer, Y.l_2.b)
                    val nodeConstructor = androidx.compose.ui.node.i_2.b
                    // Between U() and p(true), the node is created with l when O is true,
                    // otherwise d0() is called. The policy, local map, key hash and modifier are
                    // then set through S in this order, and content from captured runs last, just
                    // before p(true).
                    composerImpl.U()
                    if (composerImpl.O) {
                        composerImpl.l(nodeConstructor)
                    } else {
                        composerImpl.d0()
                    }
                    M.d_2.S(composer, androidx.compose.ui.node.i_2.e, measurePolicy)
                    M.d_2.S(composer, androidx.compose.ui.node.i_2.d, localMap)
                    val setCompositeKeyHash = androidx.compose.ui.node.i_2.f
                    // The key hash setter runs when O is true or the stored value differs from the
                    // current hash, so an unchanged hash skips it.
                    if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
                        s.a_2.n(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    M.d_2.S(composer, androidx.compose.ui.node.i_2.c, modifier)
                    (captured as Function3<Any?, Any?, Any?, Any?>).invoke(Y_2.a, composer, 6)
                    composerImpl.p(true)
                }
                return Unit
            }
        // Computes bottom sheet anchors and a target value. H0_2 fills a modifiable interval, and
        // that interval's map becomes the anchors.
        13 -> {
                val partialValueForBackwardsCompatibility = (p1 as L0.j).a
                val skipPeekHeight = L0.a_2.g((p2 as L0.a_2).a)
                val sheetState = captured as I1_2
                val boundsInterval = H0_2(
                    skipPeekHeight,
                    partialValueForBackwardsCompatibility,
                    sheetState,
                )
                val modifiableInterval = androidx.compose.material3.internal.u_2()
                boundsInterval.invoke(modifiableInterval)
                val anchorMap = modifiableInterval.a
                val anchors = androidx.compose.material3.internal.A_2(anchorMap)
                // Hidden stays Hidden. A partially or fully expanded sheet goes to
                // PartiallyExpanded when that anchor exists, else to Expanded, else to Hidden. For
                // example, a sheet currently Expanded whose map holds both keys gets
                // PartiallyExpanded, because that key is checked first.
                val targetValue =
                    when (sheetState.c.h.value as SheetValue) {
                        SheetValue.Hidden -> SheetValue.Hidden
                        SheetValue.PartiallyExpanded, SheetValue.Expanded ->
                            when {
                                anchorMap.containsKey(SheetValue.PartiallyExpanded) ->
                                    SheetValue.PartiallyExpanded
                                anchorMap.containsKey(SheetValue.Expanded) ->
                                    SheetValue.Expanded
                                else -> SheetValue.Hidden
                            }
                    }
                // The Pair holds the anchors first and the chosen SheetValue second.
                return Pair(anchors, targetValue)
            }
        // Uses flag mask 3. It draws a box whose modifier is tagged "indicatorRipple" and passed
        // through E1_2.a with L.h.d, then combined with captured as C_2 and the value from
        // u1_2.a(0.0f, ...).
        14 -> {
                val composer = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as p_2).x()) {
                    (composer as p_2).L()
                } else {
                    val modifier = S4.g_2.i(
                        androidx.compose.ui.layout.r_2.k(Y.l_2.b, "indicatorRipple"),
                        E1_2.a(L.h.d, composer),
                    )
                    val ripple = u1_2.a(0.0f, composer, 0, 7)
                    z.s_2.a(
                        androidx.compose.foundation.f_2.a(modifier, captured as C_2, ripple),
                        composer,
                        0,
                    )
                }
                return Unit
            }
        // When layoutNode.m.F() returns true, the A.o_2 block built from from and to runs through
        // the snapshotObserver of H_2.a(layoutNode.m), and D is cleared. Otherwise D is set,
        // recording that this call did not run.
        15 -> {
                val from = p1 as e0.r_2
                val to = p2 as h0.b_2
                val layoutNode = captured as d0_2
                if (layoutNode.m.F()) {
                    val snapshotObserver: m0_2 = (H_2.a(layoutNode.m) as u0.r_2).snapshotObserver
                    snapshotObserver.a(
                        layoutNode,
                        androidx.compose.ui.node.e_2.i,
                        A.o_2(layoutNode, from, to, 7),
                    )
                    layoutNode.D = false
                } else {
                    layoutNode.D = true
                }
                return Unit
            }
        // Compares two rects converted through M_2.G. A captured b value of 14 selects r1.f(r2);
        // any other value tests where the centre of r1 lies.
        16 -> {
                val r1 = M_2.G(p1 as RectF)
                val r2 = M_2.G(p2 as RectF)
                return when ((captured as X5.a_2).b) {
                    14 -> r1.f(r2)
                    else -> {
                        // True when the centre of the first rect lies inside the second.
                        val center = r1.a()
                        // Left and top edges are inclusive, while right and bottom are exclusive.
                        // With r2 spanning 0 to 10 on x, a centre at x 0 passes and one at x 10
                        // fails.
                        d0.b_2.d(center) >= r2.a &&
                            d0.b_2.d(center) < r2.c &&
                            d0.b_2.e(center) >= r2.b &&
                            d0.b_2.e(center) < r2.d
                    }
                }
            }
        // Ignores both arguments and always returns the captured Application.
        17 -> {
                return captured as Application
            }
        // Draws the captured title using the body text style, recoloured to the primary text
        // colour.
        18 -> {
                val composer = p1 as M.l_2
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as p_2).x()) {
                    (composer as p_2).L()
                } else {
                    val label = (captured as TitleState).title
                    val textStyle = L_2.a(
                        TypeKt.bodyText,
                        ThemeKt.colors(composer).getPrimaryText_0d7_KjU(),
                        0L,
                        null,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        16777214,
                    )
                    R2_2.b(
                        label, null, 0L, 0L, null, null, null, 0L, null, K0.h(5), 0L, 0, false, 0, 0, null,
                        textStyle, composer, 0, 0, 65022,
                    )
                }
                return Unit
            }
        // Turns the two numbers into a SelectionChanged event, first argument first, and sends it
        // to the captured view model. Non-integer numbers are truncated by toInt().
        19 -> {
                val portListener = SelectionChanged(
                    (p1 as Number).toInt(),
                    (p2 as Number).toInt(),
                )
                (captured as SelectionViewModel).onEvent(portListener)
                return Unit
            }
        // Same pattern as kind 19, but sends PickerChanged to the picker view model.
        20 -> {
                val trustListener = PickerChanged(
                    (p1 as Number).toInt(),
                    (p2 as Number).toInt(),
                )
                (captured as PickerViewModel).onEvent(trustListener)
                return Unit
            }
        // Draws a 32-size, yellow-tinted icon whose drawable depends on isSelected in the captured
        // IconState.
        21 -> {
                val composer = p1 as M.l_2
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as p_2).x()) {
                    (composer as p_2).L()
                } else {
                    val modifier = androidx.compose.foundation.layout.c_2.i(Y.l_2.b, 32)
                    val tint = ThemeKt.colors(composer).getYellow_0d7_KjU()
                    i0_2.a(
                        D1_2.a(
                            if ((captured as IconState).isSelected) 2131165404 else 2131165405,
                            composer,
                            0,
                        ),
                        null,
                        modifier,
                        tint,
                        composer,
                        440,
                        0,
                    )
                }
                return Unit
            }
        // True only when both states are PostExit and c on the captured object's a field is false;
        // any other state pair gives false.
        22 -> {
                val postExit = EnterExitState.PostExit
                return (p1 as EnterExitState) == postExit &&
                    (p2 as EnterExitState) == postExit &&
                    !(captured as G_2).a.c
            }
        // Uses mask 3; otherwise it delegates drawing to a on the captured object, passing 0.
        23 -> {
                val composer = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as p_2).x()) {
                    (composer as p_2).L()
                } else {
                    (captured as u0.a_2).a(composer, 0)
                }
                return Unit
            }
        // Same text drawing as kind 18, but the string resource is chosen by isEnabled in the
        // captured ToggleState.
        24 -> {
                val composer = p1 as M.l_2
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as p_2).x()) {
                    (composer as p_2).L()
                } else {
                    val text = O1_2.b(
                        composer,
                        if ((captured as ToggleState).isEnabled) 2131820703 else 2131820704,
                    )
                    val textStyle = L_2.a(
                        TypeKt.bodyText,
                        ThemeKt.colors(composer).getPrimaryText_0d7_KjU(),
                        0L,
                        null,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        16777214,
                    )
                    R2_2.b(
                        text, null, 0L, 0L, null, null, null, 0L, null, K0.h(5), 0L, 0, false, 0, 0, null,
                        textStyle, composer, 0, 0, 65022,
                    )
                }
                return Unit
            }
        // Passes both numbers as floats into q0_2 with the captured node and hands that to
        // n9.C_2.w along with u0(). The branch always returns true, whatever that call does.
        25 -> {
                val x = (p1 as Number).toFloat()
                val y = (p2 as Number).toFloat()
                val scrollNode = captured as w.s0
                n9.C_2.w(
                    scrollNode.u0(),
                    null,
                    null,
                    q0_2(
                        scrollNode,
                        x,
                        y,
                        null,
                    ),
                    3,
                )
                return true
            }
        26 -> {
                // A PatternSyntaxException becomes an IllegalArgumentException naming the pattern
                // and is given to the captured handler without calling retry. For example, pattern
                // "[a" gives "Invalid regex pattern '[a'.". Every other exception only calls
                // retry.
                val throwable = p1 as Exception
                val retry = p2 as Function0<*>
                if (throwable is PatternSyntaxException) {
                    val exception = IllegalArgumentException(
                        "Invalid regex pattern '" + throwable.pattern + "'.",
                    )
                    (captured as d_2).a(exception)
                } else {
                    retry.invoke()
                }
                return Unit
            }
        // Passes 0L, the packed value from p1 and the layout direction to a on the captured
        // object, then wraps the result with L0.h.
        27 -> {
                return L0.h(
                    (captured as Y.c_2).a(
                        0L,
                        (p1 as L0.j).a,
                        p2 as LayoutDirection,
                    ),
                )
            }
        28 -> {
                // (size shr 32).toInt() keeps only the high 32 bits of the packed value; for (100L
                // shl 32) or 40L it gives 100. The result of a is then paired with 0 by i3.r_2.g
                // before wrapping.
                val size = (p1 as L0.j).a
                return L0.h(
                    i3.r_2.g(
                        (captured as Y.e_2).a(
                            0,
                            (size shr 32).toInt(),
                            p2 as LayoutDirection,
                        ),
                        0,
                    ),
                )
            }
        else -> {
                // Fallback for every kind not listed above. It shows the next prayer label, or a
                // fixed string resource when the captured state has no prayer time.
                val composer = p1 as M.l_2
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as p_2).x()) {
                    (composer as p_2).L()
                } else {
                    val state = captured as NextPrayerState
                    val text: String?
                    if (state.prayerTime != null) {
                        val composerImpl = composer as p_2
                        // Each path opens its own group with a distinct R key and closes it with
                        // p(false), keeping the two paths separate. A null label becomes an empty
                        // string.
                        composerImpl.R(-1765522771)
                        val prayerTime: PrayerTime? = state.prayerTime
                        text = (if (prayerTime != null) PrayerUiKt.prayerTimeLabel(prayerTime, composerImpl) else null)
                            ?: ""
                        composerImpl.p(false)
                    } else {
                        val composerImpl = composer as p_2
                        composerImpl.R(-1765522756)
                        text = O1_2.b(composerImpl, 2131820716)
                        composerImpl.p(false)
                    }
                    val textStyle = L_2.a(
                        TypeKt.bodyText,
                        ThemeKt.colors(composer).getPrimaryText_0d7_KjU(),
                        0L,
                        null,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        16777214,
                    )
                    R2_2.b(
                        text, null, 0L, 0L, null, null, null, 0L, null, K0.h(5), 0L, 0, false, 0, 0, null,
                        textStyle, composer, 0, 0, 65022,
                    )
                }
            }
        }
        // Reached only by the fallback branch, since every numbered branch returns on its own.
        return Unit
    }
}
