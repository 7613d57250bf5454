/*
 * Captures the twelve arguments of one ScrollableList call and replays that call when invoked with
 * two values, the first of which must be a Composer. The changed and default flags handed on are
 * derived from the captured changedFlags and defaultFlags rather than from the invoke arguments.
 */
package app.compose

import gestures.ThemeParams
import layout.ColorSet
import layout.ShapeSet
import layout.StyleParams
import presentation.ContentBlock
import runtime.ChangedFlags
import runtime.Composer
import ui.UiModifier
import views.ViewHelpers

import kotlin.jvm.internal.Lambda

/**
 * Restart lambda that calls [ViewHelpers.ScrollableList] again with the captured arguments.
 */
class ComposableForwarder(
    val navigator: UiModifier,
    val host: ListState,
    val callbacks: ListCallbacks,
    val styleParams: StyleParams,
    val enabled: Boolean,
    val theme: ThemeParams,
    val visible: Boolean,
    val colors: ColorSet,
    val shapes: ShapeSet,
    val content: ContentBlock,
    val changedFlags: Int,
    val defaultFlags: Int,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as Composer
        (changedArg as Number).toInt()
        // The lowest bit is set on the captured flags before ChangedFlags.update, so a captured
        // value of 6 reaches that call as 7.
        val changed = ChangedFlags.update(changedFlags or 1)
        val defaults = defaultFlags
        ViewHelpers.ScrollableList(
            navigator, host, callbacks, styleParams, enabled,
            theme, visible, colors, shapes, content, composer, changed, defaults,
        )
        return Unit
    }
}
