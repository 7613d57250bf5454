/*
 * Dispatches one two-argument callback to a behaviour chosen by variant, with first, second and
 * third cast to whatever that branch expects. Variants 0 and 5 treat p1 as a float. Variant 0
 * launches a SettleAnimation in the scope held in first. Variant 5 feeds a position change into
 * the A0_2 held in second. Every other variant treats p1 as the composer and p2 as flag bits, and
 * emits content. Each layout node in this file is built in the same order: U(), then l(factory) or
 * d0(), then the setters, then the children, then p(true).
 */
package app.ui.pager

import F.v0_2
import J2.I_2
import M.R0_2
import M.Z_2
import androidx.compose.material3.R2_2
import androidx.compose.material3.d1_2
import androidx.compose.material3.g1_2
import androidx.compose.material3.internal.H_2
import androidx.compose.ui.text.L_2
import app.actions.HeaderClickAction
import app.state.HeaderInfo
import app.theme.AppTheme
import app.theme.AppTypography
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelranex.renrovio_app.ui.MainActivity
import t.d0_2
import app.view.Y_2
import app.view.i0_2
import v8.D1_2
import v8.O1_2
import w.A0_2
import w.x0_2
import z.Q_2
import z.W_2
import z.f0_2

/**
 * The constructor values carry no types, so pairing a variant with the wrong objects fails with
 * ClassCastException at that branch's first cast; any variant outside 0 to 5 runs the else branch.
 */
class ComposeContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val variant: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Read on every call, but only variant 2 and the else branch use it, as the base modifier
        // for their nodes.
        val companion = Y.l_2.b
        when (variant) {
            0 -> {
                val floatValue = (p1 as Number).toFloat()
                // third may be null and is passed on unchanged as the SettleAnimation's lastItem.
                val item = third as J2.m_2?
                val controller = second as d0_2
                val dest = SettleAnimation(floatValue, controller, item)
                (first as CoroutineScope).launch(block = dest)
                return Unit
            }
            1 -> {
                val composer = p1 as M.l_2
                // This branch masks p2 with 0xb; p2 = 2 gives 2 and tries the early exit, while p2
                // = 10 gives 10, so content is emitted.
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val impl = composer as M.p_2
                    if (impl.x()) {
                        impl.L()
                        return Unit
                    }
                }
                // When the boolean held in first is false, this variant returns Unit and emits
                // nothing.
                if ((first as R0_2<*>).value as Boolean) {
                    val cardBackground = AppTheme.colors(composer).cardBackground
                    val host = second as I_2
                    val activity = third as MainActivity
                    d1_2.a(
                        null, cardBackground, 0L, 0.0f, null,
                        U.b_2.b(1295368026, composer, v0_2(2, host, activity)), composer, 196608
                    )
                }
                return Unit
            }
            2 -> {
                val composer = p1 as M.l_2
                // This branch masks with 3 instead, so p2 = 6 also gives 2 and tries the early
                // exit, while p2 = 7 gives 3.
                if (((p2 as Number).toInt() and 3) == 2) {
                    val impl = composer as M.p_2
                    if (impl.x()) {
                        impl.L()
                        return Unit
                    }
                }
                val container = androidx.compose.ui.layout.r_2.k(companion, "Container")
                val stateClass = Z_2::class.java
                val state = first as Z_2<*>
                // valueRef names state's getValue getter by name and JVM signature, and B.p_2
                // pairs it with clipSource to form the argument of a_2.c.
                val valueRef = H_2(0, 0, stateClass, state, "value", "getValue()Ljava/lang/Object;")
                g1_2.a
                val clipSource = second as Q_2
                val drawn = androidx.compose.ui.draw.a_2.c(container, B.p_2(28, valueRef, clipSource))
                val measurePolicy = z.s_2.e(Y.b_2.b, true)
                val impl = composer as M.p_2
                // keyHash is read before U() opens the node, so the check at the hash setter
                // compares against the value from before this node.
                val keyHash = impl.P
                val localMap = impl.m()
                val materialized = Y.a_2.d(composer, drawn)
                val factory = androidx.compose.ui.node.i_2.b
                impl.U()
                // The same impl.O flag also forces the hash update below, whichever branch runs
                // here.
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.d0()
                }
                M.d_2.S(composer, androidx.compose.ui.node.i_2.e, measurePolicy)
                M.d_2.S(composer, androidx.compose.ui.node.i_2.d, localMap)
                val setHash = androidx.compose.ui.node.i_2.f
                // s.a_2.n runs only when impl.O is true or G() no longer matches keyHash.
                if (impl.O || impl.G() != keyHash) {
                    s.a_2.n(keyHash, impl, keyHash, setHash)
                }
                M.d_2.S(composer, androidx.compose.ui.node.i_2.c, materialized)
                (third as (Any?, Any?) -> Any?).invoke(composer, 0)
                impl.p(true)
                return Unit
            }
            3 -> {
                val composer = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val impl = composer as M.p_2
                    if (impl.x()) {
                        impl.L()
                        return Unit
                    }
                }
                // Variant 3 only casts and forwards first, second and third to i0_2.a with flags
                // 0.
                val owner = first as u0.r_2
                val content = third as U.a_2
                i0_2.a(owner, second as Y_2, content, composer, 0)
                return Unit
            }
            4 -> {
                val composer = p1 as M.l_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val impl = composer as M.p_2
                    if (impl.x()) {
                        impl.L()
                        return Unit
                    }
                }
                val inner = third as B.p_2
                val host = first as v.b_2
                // inner and host are wrapped in a v0_2 tagged 7 under a fixed key, and that
                // content goes to v.o_2.a with flags 384.
                val content = U.b_2.c(1156688164, composer, v0_2(7, inner, host))
                v.o_2.a(host, second as Y.o_2, content, composer, 384)
                return Unit
            }
            5 -> {
                val floatValue = (p1 as Number).toFloat()
                val previous = first as Ref.FloatRef
                // previous holds the running total already consumed, so only the new part is sent.
                // With previous at 10 and p1 at 25, delta is 15.
                val delta = floatValue - previous.element
                val scrolling = second as A0_2
                val offset = scrolling.g(scrolling.c(delta))
                val target = (third as x0_2).a
                val consumed = scrolling.c(scrolling.f(A0_2.a(target, target.h, offset, 1)))
                // Only what was actually consumed is added. If less than delta was taken, the rest
                // reappears in the next call's delta.
                previous.element += consumed
                return Unit
            }
            else -> {
                val composer = p1 as M.l_2
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val impl = composer as M.p_2
                    if (impl.x()) {
                        impl.L()
                        return Unit
                    }
                }
                val padding = 16f
                f0_2.v
                val insets = z.d_2.e(composer)
                val densityLocal = i0_2.f
                val impl = composer as M.p_2
                // The second value is the inset converted through L on the object read from
                // impl.k(densityLocal), plus 16. An inset that converts to 24 gives 40.
                val columnModifier = androidx.compose.foundation.layout.a_2.j(
                    companion, padding, (impl.k(densityLocal) as L0.b_2).L(insets.f.e().b) + padding
                ).q(androidx.compose.foundation.layout.c_2.a)
                val columnPolicy = W_2.a(z.n_2.f, Y.b_2.k, composer, 6)
                val columnHash = impl.P
                val columnLocals = impl.m()
                val columnMaterialized = Y.a_2.d(composer, columnModifier)
                val factory = androidx.compose.ui.node.i_2.b
                impl.U()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.d0()
                }
                val setMeasurePolicy = androidx.compose.ui.node.i_2.e
                M.d_2.S(composer, setMeasurePolicy, columnPolicy)
                val setLocalMap = androidx.compose.ui.node.i_2.d
                M.d_2.S(composer, setLocalMap, columnLocals)
                val setHash = androidx.compose.ui.node.i_2.f
                if (impl.O || impl.G() != columnHash) {
                    s.a_2.n(columnHash, impl, columnHash, setHash)
                }
                val setModifier = androidx.compose.ui.node.i_2.c
                M.d_2.S(composer, setModifier, columnMaterialized)

                // The first row is clickable through the D_2 held in first, and the second row
                // uses the HeaderClickAction in second; both rows get 16 from E.e_2.a and 8
                // spacing.
                val firstRowClickable = androidx.compose.foundation.a_2.d(
                    S4.g_2.i(companion, E.e_2.a(padding)), false, null,
                    first as androidx.compose.ui.node.D_2, 7
                )
                val spacing = 8f
                val firstRowModifier = androidx.compose.foundation.layout.a_2.i(firstRowClickable, spacing)
                val centerVertically = Y.b_2.l
                val firstRowPolicy = W_2.a(z.n_2.g(spacing), centerVertically, composer, 54)
                val firstRowHash = impl.P
                val firstRowLocals = impl.m()
                val firstRowMaterialized = Y.a_2.d(composer, firstRowModifier)
                impl.U()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.d0()
                }
                M.d_2.S(composer, setMeasurePolicy, firstRowPolicy)
                M.d_2.S(composer, setLocalMap, firstRowLocals)
                if (impl.O || impl.G() != firstRowHash) {
                    s.a_2.n(firstRowHash, impl, firstRowHash, setHash)
                }
                M.d_2.S(composer, setModifier, firstRowMaterialized)
                // The first row's icon and label take white through e0.u_2.b with 0.5f, while the
                // second row uses plain white.
                androidx.compose.material3.i0_2.a(
                    D1_2.a(2131165411, composer, 0), null, null,
                    e0.u_2.b(AppTheme.colors(composer).white, 0.5f), composer, 56, 4
                )
                val label = O1_2.b(composer, 2131820608)
                val textStyle = AppTypography.label
                R2_2.b(
                    label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    L_2.a(
                        textStyle, e0.u_2.b(AppTheme.colors(composer).white, 0.5f), 0L, null, null, 0L, 0L, null,
                        null, 16777214
                    ), composer, 0, 0, 65534
                )
                // This call closes the first row only, so the second row is still a child of the
                // column.
                impl.p(true)

                val secondRowModifier = androidx.compose.foundation.layout.a_2.i(
                    androidx.compose.foundation.a_2.d(
                        S4.g_2.i(companion, E.e_2.a(padding)), false, null, second as HeaderClickAction, 7
                    ), spacing
                )
                val secondRowPolicy = W_2.a(z.n_2.g(spacing), centerVertically, composer, 54)
                val secondRowHash = impl.P
                val secondRowLocals = impl.m()
                val secondRowMaterialized = Y.a_2.d(composer, secondRowModifier)
                impl.U()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.d0()
                }
                M.d_2.S(composer, setMeasurePolicy, secondRowPolicy)
                M.d_2.S(composer, setLocalMap, secondRowLocals)
                if (impl.O || impl.G() != secondRowHash) {
                    s.a_2.n(secondRowHash, impl, secondRowHash, setHash)
                }
                M.d_2.S(composer, setModifier, secondRowMaterialized)
                androidx.compose.material3.i0_2.a(
                    D1_2.a(2131165394, composer, 0), null, null,
                    AppTheme.colors(composer).white, composer, 56, 4
                )
                // The title comes from third, which must be a HeaderInfo, or the cast fails after
                // the first row is already emitted.
                R2_2.b(
                    (third as HeaderInfo).details.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null,
                    L_2.a(textStyle, AppTheme.colors(composer).white, 0L, null, null, 0L, 0L, null, null, 16777214),
                    composer, 0, 0, 65534
                )
                impl.p(true)
                // The first p(true) closes the second row and this one closes the column,
                // balancing the three U() calls.
                impl.p(true)
                return Unit
            }
        }
    }
}
