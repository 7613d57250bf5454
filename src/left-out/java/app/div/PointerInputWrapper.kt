/*
 * Wraps a menu call and its arguments as a composable lambda so that the same ContextMenu call can
 * be replayed against a new Composer.
 */
package app.div

import contextmenu.LazyUtil
import menu.MenuEffects
import runtime.Composer
import runtime.updateChangedFlags
import ui.Modifier

// Re-runs the menu composable with the captured arguments when its scope recomposes.
class PointerInputWrapper(
    val pointerState: ContextMenuState,
    val content: () -> Unit,
    val modifier: Modifier,
    val effects: MenuEffects,
    val changedFlags: Int,
    val variant: Int
) : (Composer, Int) -> Unit {
    /**
     * Flags passed to ContextMenu come from the captured changedFlags with the lowest bit forced
     * on by or 1, then go through updateChangedFlags; for example, 4 becomes 5.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> LazyUtil.ContextMenu(
                pointerState,
                content,
                modifier,
                effects,
                composer,
                updateChangedFlags(changedFlags or 1)
            )
            else -> LazyUtil.ContextMenu(
                pointerState,
                content,
                modifier,
                effects,
                composer,
                updateChangedFlags(changedFlags or 1)
            )
        }
    }
}
