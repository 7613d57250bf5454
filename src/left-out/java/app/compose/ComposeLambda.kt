/*
 * Packs many small two-argument functions into one class whose invoke switches on an integer kind
 * fixed at construction. Each branch casts the two captured values and the two call arguments to
 * the types it expects, without any check, so a caller that pairs a kind with captured values of
 * the wrong types gets a ClassCastException. Most branches take a composer-like first argument and
 * an integer flag, then either call L() or build a layout node, call a content function and close
 * it with p(true). Kind 0 computes widths and positions for three grid columns and kind 7 returns
 * a delegated measure result. A few branches are not composition code: kind 19 records a tracking
 * event and opens a reading position, kind 20 plays press and release animations on a view, and
 * the fallback branch forwards pointer input.
 */
package app.compose

import F.D0_2
import F.t0_2

import M.R0_2
import M.Z_2

import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.lazy.layout.H_2
import androidx.compose.foundation.lazy.layout.I_2
import androidx.compose.foundation.lazy.layout.K_2
import androidx.compose.foundation.lazy.layout.P_2
import androidx.compose.foundation.lazy.layout.V_2
import androidx.compose.foundation.lazy.layout.i0_2
import androidx.compose.material3.E1_2
import androidx.compose.material3.R2_2
import androidx.compose.material3.U0_2
import androidx.compose.material3.Y2_2
import androidx.compose.material3.d1_2
import androidx.compose.material3.j2_2
import androidx.compose.ui.node.i_2
import androidx.compose.ui.unit.LayoutDirection

import events.TrackingEvent
import feed.FeedSlide
import navigation.ReadingNavigator
import reading.ReadingPosition
import tracking.EventTracker

import java.util.ArrayList

import kotlin.jvm.internal.Lambda

import v8.O1_2

import w.M_2

import z.Q_2
import z.W_2
import z.Y_2
import z.e0_2
import z.h0_2

/**
 * Two-argument lambda shared by several call sites; [kind] selects the body that runs,
 * [captured] and [capturedExtra] hold the values that body captured.
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambda(
    val kind: Int,
    val captured: Any?,
    val capturedExtra: Any?,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * The kind chosen at construction picks the branch. A kind that no branch lists, whether
     * negative or above 20, falls to the pointer branch at the end. Only kinds 0 and 7 return a
     * computed value; several branches write into objects they captured (kinds 6, 8 and 16) rather
     * than returning anything.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val density = p1 as L0.b_2
                val constraints = (p2 as L0.a_2).a
                // The check runs before any sizing, and the message treats Integer.MAX_VALUE as a
                // width the parent did not bound. Without it, the three-way split below would
                // divide that sentinel value as if it were a real width.
                if (L0.a_2.h(constraints) == Integer.MAX_VALUE) {
                    throw IllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
                }
                // Start and end padding, and the arrangement call further down, all use this fixed
                // Ltr value rather than a direction taken from the scope.
                val layoutDirection = LayoutDirection.Ltr
                val contentPadding = captured as Q_2
                val startPadding =
                    androidx.compose.foundation.layout.a_2.e(contentPadding, layoutDirection)
                // Both sides of the padding are summed before conversion, so gridWidth below
                // subtracts them in one step.
                val horizontalPadding =
                    androidx.compose.foundation.layout.a_2.d(contentPadding, layoutDirection) + startPadding
                // Example: if h(constraints) is 1000 and h0 of the summed padding is 40, gridWidth
                // is 960.
                val gridWidth = L0.a_2.h(constraints) - density.h0(horizontalPadding)
                val arrangement = capturedExtra as z.h
                // Three columns share the width left after the two gaps between them;
                // the remainder goes one pixel each to the first columns.
                val cellsWidth = gridWidth - density.h0(arrangement.a()) * 2
                // Continuing the example: if h0 of the spacing is 10, cellsWidth is 960 - 20 =
                // 940, cellSize is 313 and remainder is 1, so the sizes are 314, 313 and 313,
                // which sum back to 940.
                val cellSize = cellsWidth / 3
                val remainder = cellsWidth % 3
                val sizes = ArrayList<Int>(3)
                for (index in 0 until 3) {
                    sizes.add((if (index < remainder) 1 else 0) + cellSize)
                }
                val cellSizes = O8.l_2.s1(sizes)
                // positions has one slot per cell and starts at zero. It goes to arrangement.c
                // together with gridWidth and the sizes, and is then returned next to them.
                val positions = IntArray(cellSizes.size)
                arrangement.c(
                    density, gridWidth, cellSizes, LayoutDirection.Ltr, positions
                )
                // Kind 0 returns the sizes and positions paired together rather than falling
                // through to the Unit return at the end.
                return B.v_2(cellSizes, positions)
            }
            1 -> {
                val it = p1 as M.l_2
                // This branch masks the flag with 11 where most others use 3. For example, flags 2
                // and 6 pass the mask test, while 10 does not. L() runs only when the mask test
                // matches and x() is also true.
                if (((p2 as Number).toInt() and 11) == 2 && (it as M.p_2).x()) {
                    it.L()
                } else {
                    val slide = captured as FeedSlide
                    val link = slide.link
                    // A null or empty link skips the whole call, so the slide then produces no
                    // content at all.
                    if (link != null && link.length != 0) {
                        val label =
                            O1_2.b(it, 2131820728)
                        val modifier =
                            androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.a, 16f, 24f)
                        val onClick = capturedExtra as Function1<Any?, Any?>
                        // Only the label, the click action built from the slide and onClick, the
                        // modifier and the composer vary between calls. Every other argument is a
                        // literal or null.
                        O9.l_2.F(
                            label,
                            SlideClickAction(slide, onClick),
                            modifier,
                            false,
                            false,
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            it,
                            384,
                            0,
                            4088
                        )
                    }
                }
            }
            2 -> {
                val it = p1 as M.l_2
                // With mask 3, a flag of 2 or 6 gives 2, while 0, 1 and 3 do not, so content is
                // emitted for those even when x() is true.
                if (((p2 as Number).toInt() and 3) == 2 && (it as M.p_2).x()) {
                    it.L()
                } else {
                    // The function in l of the captured object receives capturedExtra as its item,
                    // the composer and a zero flag.
                    val pagerItem = (captured as K2.p_2).l
                    pagerItem.invoke(capturedExtra as J2.m_2, it, 0)
                }
            }
            3 -> {
                val it = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (it as M.p_2).x()) {
                    it.L()
                } else {
                    S4.g_2.f(
                        captured as V.g_2,
                        capturedExtra as U.a_2,
                        it,
                        0
                    )
                }
            }
            4 -> {
                val it = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (it as M.p_2).x()) {
                    it.L()
                } else {
                    val backStackEntry = captured as J2.m_2
                    // c of the entry must be a K2.h or the cast throws. Its k.e then gets
                    // capturedExtra, the entry itself and the composer.
                    val destination = backStackEntry.c as K2.h
                    destination.k.e(
                        capturedExtra as s.h,
                        backStackEntry,
                        it,
                        0
                    )
                }
            }
            5 -> {
                val it = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (it as M.p_2).x()) {
                    it.L()
                } else {
                    val modifier = A0.l_2.a(Y.l_2.b, false, O0.b_2.j)
                    val composer = it as M.p_2
                    val popupLayout = captured as O0.A_2
                    // The positioning callback from G() is reused unless h reports that
                    // popupLayout changed or G() yields the M.k.a marker. In either of those cases
                    // a new one is built from popupLayout and stored with a0.
                    val changed = composer.h(popupLayout)
                    var onPositioned = composer.G()
                    if (changed || onPositioned === M.k.a) {
                        onPositioned = O0.j(popupLayout, 1)
                        composer.a0(onPositioned)
                    }
                    // The second argument is 1.0f only while canCalculatePosition is true and 0.0f
                    // otherwise, so the same modifier chain is kept in both states.
                    val boxModifier = Q4.a_2.i(
                        androidx.compose.ui.layout.r_2.m(modifier, onPositioned as Function1<Any?, Any?>),
                        if (popupLayout.canCalculatePosition) 1.0f else 0.0f
                    )
                    val measurePolicy = capturedExtra as Z_2
                    val content = U.b_2.c(606497925, composer, O0.c_2(measurePolicy, 2))
                    val boxPolicy = O0.e_2.c
                    // The key hash and m() are read before U() so that the values written into the
                    // node below come from the state in place before the node opens.
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier = Y.a_2.d(composer, boxModifier)
                    val factory = i_2.b
                    composer.U()
                    // When O is true a new node is made through factory; otherwise d0() runs
                    // instead. Both paths continue to the same setter calls.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    M.d_2.S(composer, i_2.e, boxPolicy)
                    M.d_2.S(composer, i_2.d, localMap)
                    val setCompositeKeyHash = i_2.f
                    // The key hash is written when O is true or when G() holds a different value.
                    // For a node whose stored hash already matches, this step is skipped.
                    if (composer.O || composer.G() != compositeKeyHash) {
                        s.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    M.d_2.S(composer, i_2.c, materializedModifier)
                    // Content runs after the policy, local map and modifier are set, and before
                    // p(true) closes the node opened by U().
                    content.invoke(composer, 6)
                    composer.p(true)
                }
            }
            6 -> {
                val it = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (it as M.p_2).x()) {
                    it.L()
                } else {
                    val itemContentFactory = captured as I_2
                    // The provider is fetched through b on every call, so the item count and keys
                    // checked below reflect the provider current at that time.
                    val lazyLayoutItemProvider = itemContentFactory.b.invoke() as K_2
                    val cachedItem = capturedExtra as H_2
                    var index = cachedItem.c
                    val itemCount = lazyLayoutItemProvider.b()
                    val key = cachedItem.a
                    // The cached index is stale when the item at it no longer has this key.
                    if (index >= itemCount || lazyLayoutItemProvider.c(index) != key) {
                        // Example: with a cached index of 5 but only 4 items, the item is looked
                        // up by key. A result of -1 leaves cachedItem.c at its old value, and the
                        // branch below then emits no item content.
                        index = lazyLayoutItemProvider.a(key)
                        if (index != -1) {
                            cachedItem.c = index
                        }
                    }
                    val composer = it as M.p_2
                    // Both paths open a group with Q and close it with p(false), using a different
                    // literal key for each, so the found and missing cases never share a group.
                    if (index != -1) {
                        composer.Q(-660479623)
                        androidx.compose.foundation.lazy.layout.p_2.d(
                            lazyLayoutItemProvider,
                            itemContentFactory.a,
                            index,
                            cachedItem.a,
                            composer,
                            0
                        )
                        composer.p(false)
                    } else {
                        composer.Q(-660272047)
                        composer.p(false)
                    }
                    val changed = composer.h(cachedItem)
                    var obj = composer.G()
                    // The callback built from cachedItem is rebuilt only when h reports a change
                    // or G() yields the M.k.a marker. It is then passed to M.d_2.c together with
                    // the item's key.
                    if (changed || obj === M.k.a) {
                        obj = A.C_2(
                            cachedItem,
                            29
                        )
                        composer.a0(obj)
                    }
                    M.d_2.c(key, obj as Function1<Any?, Any?>, composer)
                }
            }
            7 -> {
                val measureScope = p1 as androidx.compose.ui.layout.Z_2
                val constraints = (p2 as L0.a_2).a
                val itemContentFactory = captured as I_2
                // The measure scope is wrapped with the item content factory, and the raw
                // constraints are boxed again before being handed to the captured measure
                // function. That function's result must be a layout I_2, since it is cast before
                // being returned.
                val layoutScope = P_2(itemContentFactory, measureScope)
                val boxedConstraints = L0.a_2(constraints)
                return (capturedExtra as Function2<Any?, Any?, Any?>).invoke(
                    layoutScope,
                    boxedConstraints
                ) as androidx.compose.ui.layout.I_2
            }
            8 -> {
                val it = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (it as M.p_2).x()) {
                    it.L()
                } else {
                    val stateHolder = com.google.common.reflect.e_2.m0(it)
                    val itemScope = captured as i0_2
                    // The value from m0 is stored into the item scope before the content runs, so
                    // the content always reads the holder for this composer.
                    itemScope.b.value = stateHolder
                    (capturedExtra as U.a_2).invoke(itemScope, it, 0)
                }
            }
            9 -> {
                val it = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (it as M.p_2).x()) {
                    it.L()
                } else {
                    val paddedModifier =
                        androidx.compose.foundation.layout.a_2.h(Y.l_2.b, androidx.compose.material3.i_2.g)
                    val horizontalAlignment: Y.e_2 =
                        if (captured == null) Y.b_2.n else Y.b_2.o
                    val alignedModifier = paddedModifier.q(HorizontalAlignElement(horizontalAlignment))
                    val measurePolicy = z.s_2.e(
                        Y.b_2.b, false
                    )
                    val composer = it as M.p_2
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier = Y.a_2.d(it, alignedModifier)
                    val factory = i_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    M.d_2.S(it, i_2.e, measurePolicy)
                    M.d_2.S(it, i_2.d, localMap)
                    val setCompositeKeyHash = i_2.f
                    if (composer.O || composer.G() != compositeKeyHash) {
                        s.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    M.d_2.S(it, i_2.c, materializedModifier)
                    (capturedExtra as Function2<Any?, Any?, Any?>).invoke(it, 0)
                    composer.p(true)
                }
            }
            10 -> {
                val it = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (it as M.p_2).x()) {
                    it.L()
                } else {
                    val description = androidx.compose.material3.internal.j.e(it, 2131820805)
                    val minSize = androidx.compose.material3.i_2.a
                    val maxSize = androidx.compose.material3.i_2.b
                    // Only the first and third size bounds are set, from i_2.a and i_2.b. The
                    // other two are passed as NaN.
                    val sizeModifier =
                        androidx.compose.foundation.layout.c_2.k(
                            captured as Y.o_2,
                            minSize,
                            Float.NaN,
                            maxSize,
                            Float.NaN
                        )
                    val composer = it as M.p_2
                    val changed = composer.f(description)
                    var semantics = composer.G()
                    // The semantics callback is built from the resource string and rebuilt only
                    // when f reports that the description changed or G() yields the M.k.a marker.
                    if (changed || semantics === M.k.a) {
                        semantics = A0.m_2(description, 2)
                        composer.a0(semantics)
                    }
                    val boxModifier = sizeModifier.q(
                        A0.l_2.a(
                            Y.l_2.b,
                            false,
                            semantics as Function1<Any?, Any?>
                        )
                    )
                    // This box policy is built with true, where kind 9 uses false with the same
                    // alignment.
                    val measurePolicy =
                        z.s_2.e(
                            Y.b_2.b,
                            true
                        )
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier =
                        Y.a_2.d(composer, boxModifier)
                    val factory = i_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    M.d_2.S(
                        composer,
                        i_2.e,
                        measurePolicy
                    )
                    M.d_2.S(composer, i_2.d, localMap)
                    val setCompositeKeyHash = i_2.f
                    if (composer.O || composer.G() != compositeKeyHash) {
                        s.a_2.n(
                            compositeKeyHash,
                            composer,
                            compositeKeyHash,
                            setCompositeKeyHash
                        )
                    }
                    M.d_2.S(composer, i_2.c, materializedModifier)
                    (capturedExtra as U.a_2).invoke(
                        composer,
                        0
                    )
                    composer.p(true)
                }
            }
            11 -> {
                val it = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (it as M.p_2).x()) {
                    it.L()
                } else {
                    // The row is first sized with the v_2 bounds, then padded by the captured Q_2.
                    val rowModifier = androidx.compose.foundation.layout.a_2.h(
                        androidx.compose.foundation.layout.c_2.a(
                            Y.l_2.b,
                            androidx.compose.material3.v_2.b,
                            androidx.compose.material3.v_2.c
                        ),
                        captured as Q_2
                    )
                    val rowPolicy = W_2.a(
                        z.n_2.e,
                        Y.b_2.l,
                        it,
                        54
                    )
                    val composer = it as M.p_2
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier = Y.a_2.d(it, rowModifier)
                    val factory = i_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    M.d_2.S(it, i_2.e, rowPolicy)
                    M.d_2.S(it, i_2.d, localMap)
                    val setCompositeKeyHash = i_2.f
                    if (composer.O || composer.G() != compositeKeyHash) {
                        s.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    M.d_2.S(it, i_2.c, materializedModifier)
                    (capturedExtra as U.a_2).invoke(Y_2.a, it, 6)
                    composer.p(true)
                }
            }
            12 -> {
                val it = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (it as M.p_2).x()) {
                    it.L()
                } else {
                    R2_2.a(
                        (captured as Y2_2).j,
                        capturedExtra as U.a_2,
                        it,
                        0
                    )
                }
            }
            13 -> {
                val it = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (it as M.p_2).x()) {
                    it.L()
                } else {
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.a
                    val defaultShape = h0_2.a
                    val color = u0.m_2.l
                    val insets = captured as e0_2
                    // Fill, background colour and the inset-based D0_2 element are applied first.
                    // The c_2.b bounds and the A0.l_2.a wrapper with D.a_2.f are applied around
                    // them.
                    val columnModifier = A0.l_2.a(
                        androidx.compose.foundation.layout.c_2.b(
                            Y.a_2.b(fillMaxSize, color, D0_2(insets, 9)),
                            0.0f,
                            d1_2.a,
                            1
                        ),
                        false,
                        D.a_2.f
                    )
                    val defaultArrangement = z.n_2.a
                    // The arrangement is built from d1_2.b through z.n_2.g. The defaultArrangement
                    // value read just above is not passed on.
                    val columnPolicy =
                        W_2.a(
                            z.n_2.g(d1_2.b),
                            Y.b_2.l,
                            it,
                            54
                        )
                    val composer = it as M.p_2
                    val compositeKeyHash =
                        composer.P
                    val localMap =
                        composer.m()
                    val materializedModifier =
                        Y.a_2.d(it, columnModifier)
                    val factory =
                        i_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    M.d_2.S(it, i_2.e, columnPolicy)
                    M.d_2.S(it, i_2.d, localMap)
                    val setCompositeKeyHash = i_2.f
                    if (composer.O || composer.G() != compositeKeyHash) {
                        s.a_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    M.d_2.S(it, i_2.c, materializedModifier)
                    (capturedExtra as U.a_2).invoke(Y_2.a, it, 6)
                    composer.p(true)
                }
            }
            14 -> {
                val it = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (it as M.p_2).x()) {
                    it.L()
                } else {
                    val indicatorModifier =
                        androidx.compose.ui.layout.r_2.k(Y.l_2.b, "indicator")
                    val composer = it as M.p_2
                    val offset = captured as R0_2
                    val changed = composer.f(offset)
                    var layerBlock = composer.G()
                    // The layer block from V_2 is rebuilt only when f reports that the captured
                    // offset changed or G() yields the M.k.a marker.
                    if (changed || layerBlock === M.k.a) {
                        layerBlock = V_2(offset, 3)
                        composer.a0(layerBlock)
                    }
                    z.s_2.a(
                        androidx.compose.foundation.a_2.a(
                            androidx.compose.ui.graphics.a_2.a(indicatorModifier, layerBlock as Function1<Any?, Any?>),
                            (capturedExtra as U0_2).c,
                            E1_2.a(
                                L.h.d,
                                composer
                            )
                        ),
                        composer,
                        0
                    )
                }
            }
            15 -> {
                val it = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (it as M.p_2).x()) {
                    it.L()
                } else {
                    // The state is read as nullable but passed with !!, so a null capturedExtra
                    // makes this branch throw NullPointerException before the captured function
                    // runs.
                    val state = capturedExtra as j2_2?
                    (captured as Function3<Any?, Any?, Any?, Any?>).invoke(
                        state!!,
                        it,
                        0
                    )
                }
            }
            16 -> {
                // Both numbers are converted to Float whatever numeric type the caller passes.
                val offset = (p1 as Number).toFloat()
                val velocity = (p2 as Number).toFloat()
                val state = (captured as androidx.compose.material3.internal.r_2).a
                // The offset and velocity go into two separate fields of the captured state, and
                // the offset is also copied into b of capturedExtra. As a result, the caller can
                // read back the last offset after the call.
                state.j.j(offset)
                state.k.j(velocity)
                (capturedExtra as kotlin.jvm.internal.u_2).b = offset
            }
            17 -> {
                val it = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2 && (it as M.p_2).x()) {
                    it.L()
                } else {
                    // The current value of f decides the path. T and g both receive that same
                    // Boolean before the group opened by Q.
                    val active = (captured as androidx.compose.ui.layout.v_2).f.value as Boolean
                    val source = it as M.p_2
                    source.T(active)
                    val changed = source.g(active)
                    source.Q(-869707859)
                    if (active) {
                        (capturedExtra as Function2<Any?, Any?, Any?>).invoke(source, 0)
                    } else {
                        if (source.k_2 != 0) {
                            M.d_2.w("No nodes can be emitted before calling dactivateToEndGroup")
                            throw NullPointerException()
                        }
                        // When O is false, an unchanged flag leads to K(). A changed flag clears
                        // the group range read from F through the change list and then advances F
                        // with m().
                        if (!source.O) {
                            if (!changed) {
                                source.K()
                            } else {
                                val reader = source.F
                                val group = reader.g
                                val groupEnd = reader.h
                                val changeList = source.L
                                changeList.d(false)
                                val operations = changeList.b
                                operations.d.v0(N.f_2.c)
                                M.d_2.q(source.r, group, groupEnd)
                                source.F.m()
                            }
                        }
                    }
                    source.p(false)
                    // y and x_2 are reset only when F's position i has reached y. This check sits
                    // between the two p(false) calls, after the branch that depends on active.
                    if (source.x_2 && source.F.i == source.y) {
                        source.y = -1
                        source.x_2 = false
                    }
                    source.p(false)
                }
            }
            18 -> {
                val content = p1 as M.l_2
                if (((p2 as Number).toInt() and 11) == 2 && (content as M.p_2).x()) {
                    content.L()
                } else {
                    val icon = captured as Z_2
                    // The text shown is the current value held by the captured state, which must
                    // be a String.
                    val text = icon.value as String

                    val defaultOptions =
                        F.V_2.g
                    val fourthOption = defaultOptions.d
                    val firstOption = defaultOptions.a
                    val secondOption = defaultOptions.b

                    // The options copy fields a, b and d from the defaults in F.V_2.g and pass 3
                    // as the third argument, so only that slot differs from the defaults.
                    val keyboardOptions =
                        F.V_2(
                            firstOption,
                            secondOption,
                            3,
                            fourthOption,
                            null,
                            null
                        )

                    val composer = content as M.p_2
                    // Each callback is kept under its own state: t0_2 is built with selector 3 for
                    // the text state and 4 for the other state. Each is rebuilt only when f
                    // reports a change for its own state or G() yields the M.k.a marker.
                    val changed = composer.f(icon)
                    var onValueChange = composer.G()
                    if (changed || onValueChange === M.k.a) {
                        onValueChange = t0_2(
                            icon,
                            3
                        )
                        composer.a0(onValueChange)
                    }
                    val otherState = capturedExtra as Z_2
                    val otherChanged = composer.f(otherState)
                    var otherCallback = composer.G()
                    if (otherChanged || otherCallback === M.k.a) {
                        otherCallback = t0_2(
                            otherState,
                            4
                        )
                        composer.a0(otherCallback)
                    }
                    S4.g_2.e(
                        text,
                        onValueChange as Function1<Any?, Any?>,
                        null,
                        null,
                        null,
                        null,
                        otherCallback as Function1<Any?, Any?>,
                        null,
                        false,
                        keyboardOptions,
                        null,
                        false,
                        null,
                        composer,
                        0,
                        0
                    )
                }
            }
            19 -> {
                val i = (p1 as Number).toInt()
                val itemCount = (p2 as Number).toInt()
                // The event is sent before navigation, so if track throws, open is never called.
                val event = TrackingEvent("CONTINUE_READ_SURA", 9)
                (captured as EventTracker).track(event)
                // Both arguments are taken as Int, and the second becomes the second field of the
                // reading position.
                val chapter = ReadingPosition(i, itemCount)
                (capturedExtra as ReadingNavigator).open(chapter)
            }
            20 -> {
                val view = p1 as View
                val motionEvent = p2 as MotionEvent
                // Nothing plays for views that are disabled, not clickable or without a click
                // listener, whatever the action.
                if (view.isEnabled && view.isClickable && view.hasOnClickListeners()) {
                    when (motionEvent.action) {
                        // Action 0 is MotionEvent.ACTION_DOWN. A null down animation is simply
                        // skipped.
                        0 -> {
                            val animationDown = captured as Animation?
                            if (animationDown != null) {
                                view.startAnimation(animationDown)
                            }
                        }

                        // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL, so a cancelled touch
                        // also plays the release animation. Other actions, such as 2 for a move,
                        // play nothing.
                        1, 3 -> {
                            val animationUp = capturedExtra as Animation?
                            if (animationUp != null) {
                                view.startAnimation(animationUp)
                            }
                        }
                    }
                }
            }
            else -> {
                // Every kind not listed above lands here. The pointer input goes to O9.l_2.P
                // first, and the point is forwarded only when u of capturedExtra is not null.
                val it = p1 as androidx.compose.ui.input.pointer.m_2
                val point = (p2 as d0.b_2).a
                O9.l_2.P(captured as com.google.android.gms.measurement.internal.i_2, it)
                val normalOffset = (capturedExtra as M_2).u
                if (normalOffset != null) {
                    normalOffset.s(w.t_2(point))
                }
            }
        }
        // Every branch except 0 and 7 reaches this Unit return, including those that emit content.
        return Unit
    }

    /**
     * Builds a kind 1 instance, the one that shows a clickable for the slide only when its link is
     * not empty.
     */
    constructor(slide: FeedSlide, onClick: Function1<Any?, Any?>) : this(1, slide, onClick)

    /**
     * Builds a kind 0 instance, with contentPadding stored as captured and horizontalArrangement
     * as capturedExtra, which the kind 0 branch casts back to Q_2 and z.h.
     */
    constructor(contentPadding: Q_2, columns: B.a_2, horizontalArrangement: z.h) :
        this(0, contentPadding, horizontalArrangement)
}
