/*
 * Builds a top-edge fade modifier. topFadingEdge passes the caller's modifier to
 * ModifierFactories.composed with a FadingEdgeModifier holding the TOP side, the given colour and
 * length settings, and a tween spec from tweenWithDefaults.
 */
package app.presentation

import animation.AnimationSpecs
import animation.TweenAnimationSpec
import inspection.InspectorDefaults
import modifier.ModifierFactories
import modifier.UiModifier
import ru.pelranex.appsmilekit_core.presentation.ext.FadeSide

object FadingEdges {
    const val NONE = 0

    // Модификатор с затуханием по верхнему краю.
    @JvmStatic
    fun topFadingEdge(modifier: UiModifier, color: Long, useDpLength: Boolean, fadeLength: Float): UiModifier {
        val animationSpec: TweenAnimationSpec = AnimationSpecs.tweenWithDefaults(0, 0, null, 7)
        val sides = arrayOf(FadeSide.TOP)
        val factory = FadingEdgeModifier(fadeLength, animationSpec, useDpLength, sides, color)
        return ModifierFactories.composed(modifier, InspectorDefaults.NO_INFO, factory)
    }
}
