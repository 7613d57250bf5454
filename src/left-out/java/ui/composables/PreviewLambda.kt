/*
 * Forwards a composer and updated changed flags to one of nine preview calls chosen by kind. The
 * second argument is cast to Number but never used, and bit 0 of the flags is always set before
 * the update.
 */
package ui.composables

import com.google.common.reflect.e_2
import core.ComposableHelpers
import app.functions.TwoArgFunction
import kotlin.jvm.internal.Lambda
import runtime.ComposeRuntime
import runtime.Composer

class PreviewLambda(val changedFlags: Int, val kind: Int) : Lambda<Any?>(2), TwoArgFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        (p2 as Number).toInt()
        val updatedFlags = ComposeRuntime.updateChangedFlags(changedFlags or 1)
        // Kinds 0 to 7 each map to their own e_2 member; any other kind, including negative ones,
        // goes to DefaultPreview.
        when (kind) {
            0 -> e_2.e(composer, updatedFlags)
            1 -> e_2.f(composer, updatedFlags)
            2 -> e_2.g(composer, updatedFlags)
            3 -> e_2.h(composer, updatedFlags)
            4 -> e_2.i(composer, updatedFlags)
            5 -> e_2.j(composer, updatedFlags)
            6 -> e_2.k(composer, updatedFlags)
            7 -> e_2.l(composer, updatedFlags)
            else -> ComposableHelpers.DefaultPreview(composer, updatedFlags)
        }
        return Unit
    }
}
