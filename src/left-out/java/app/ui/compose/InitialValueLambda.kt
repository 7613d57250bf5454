/*
 * Supplies the EmptyState object from a no-argument lambda, with one shared instance of arity 0 in
 * the companion object.
 */
package app.ui.compose

import wallpaper.EmptyState
import kotlin.jvm.internal.Lambda

class InitialValueLambda(arity: Int) : Lambda<EmptyState>(arity), Function0<EmptyState> {
    override fun invoke(): EmptyState {
        return EmptyState
    }

    companion object {
        @JvmField
        val instance = InitialValueLambda(0)
    }
}
