/*
 * Acts as a three-argument composable content block whose output depends on a mode fixed by the
 * constructor used: mode 0 shows a wallpaper grid or an error view, mode 1 the night-mode
 * selector, and mode 2 a scrolling item list. Each constructor stores its arguments into shared
 * untyped slots in its own order. invoke takes the composer and change flags, skips when allowed,
 * and otherwise casts the slots back and renders.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import blocks.ComposableBlock
import common.StringLookup
import components.Components
import edges.ScrollEdges
import grids.GridColumns
import grids.GridScrollState
import grids.ItemCallback
import gridview.GridContainer
import host.ScreenHost
import insets.ContentInsets
import insets.Spacings
import items.ItemList
import lists.ListScrollState
import ru.pelranex.appsmilekit_core.NightMode
import settings.NightModeSelector
import shapes.BasicShapes
import theme.AppTheme
import wallpaper.WallpapersState
import widgets.ErrorView
import kotlin.jvm.internal.Lambda

/**
 * Private so that only the three typed constructors set mode; each branch of invoke casts the Any?
 * slots back, so a slot holding another type would throw ClassCastException.
 */
class ContentLambda private constructor(
    val mode: Int,
    val content: Any?,
    val state: Any?,
    val onAction: Any?,
    val extra: Any?,
    val flags: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Mode 2: listState goes to content, items to state, callback to onAction and block to extra,
     * the order the list branch reads them.
     */
    constructor(
        listState: ListScrollState,
        items: ItemList,
        callback: ItemCallback,
        block: ComposableBlock,
        flags: Int,
    ) : this(2, listState, items, callback, block, flags)

    /**
     * Mode 0 keeps wallpapers in content and gridState in state; onRetry lands in extra.
     */
    constructor(
        wallpapers: WallpapersState,
        gridState: GridScrollState,
        onAction: (Any?) -> Unit,
        flags: Int,
        onRetry: () -> Unit,
    ) : this(0, wallpapers, gridState, onAction, onRetry, flags)

    /**
     * Mode 1 puts options into state and onSelect into onAction, reversing their parameter order
     * to match the casts in that branch.
     */
    constructor(
        nightMode: NightMode,
        onSelect: (Any?) -> Unit,
        options: List<*>,
        host: ScreenHost,
        flags: Int,
    ) : this(1, nightMode, options, onSelect, host, flags)

    /**
     * p2 must be a Composer and p3 a Number or the casts throw; modes 0 and 2 take ContentInsets
     * as p1, and any mode other than 0 and 1 takes the list branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                val insets = p1 as ContentInsets
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // If the low bits 0xe of changed are clear, the insets are compared: 4 is added
                // when composer.changed reports a change, 2 when it does not. Example: changed 16
                // becomes 18, and 18 and 0x5b is 18, so the group is skipped while the composer is
                // skipping; changed 0 becomes 2 or 4, neither of which masks to 18, so it
                // composes.
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(insets)) 4 else 2) else changed
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val wallpapers = content as WallpapersState
                    val error = wallpapers.error
                    // A null or empty error shows the grid; any non-empty text, even a single
                    // space, shows the error view.
                    if (error == null || error.length == 0) {
                        composer.startReplaceableGroup(91845618)
                        val columns = GridColumns()
                        val modifier = ScrollEdges.edgeFade(
                            androidx.compose.foundation.layout.a_2.m(Modifier, 0.0f, insets.top(), 0.0f, 0.0f, 13),
                            AppTheme.colors(composer).background,
                            (state as GridScrollState).offset(),
                            32
                        )
                        val bottom = insets.bottom()
                        val edge = 16f
                        val padding = androidx.compose.foundation.layout.a_2.b(edge, edge, bottom, 2)
                        val spacing = 8f
                        val verticalSpacing = Spacings.of(spacing)
                        val horizontalSpacing = Spacings.of(spacing)
                        // Built anew on each pass of this branch, unlike the remembered content of
                        // mode 2, from the wallpapers, the action callback, flags and the retry
                        // callback.
                        val itemContent = ContentBlock(wallpapers, onAction as (Any?) -> Unit, flags, extra as () -> Unit)
                        GridContainer.render(
                            columns,
                            modifier,
                            state as GridScrollState,
                            padding,
                            false,
                            verticalSpacing,
                            horizontalSpacing,
                            null,
                            false,
                            itemContent,
                            composer,
                            1769472
                        )
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(91848367)
                        val title = StringLookup.string(composer, 2131820732)
                        val modifier = androidx.compose.foundation.layout.a_2.c()
                        ErrorView.show(wallpapers.error, title, modifier, composer, 1573248)
                        composer.endReplaceableGroup()
                    }
                }
                return Unit
            }

            1 -> {
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // changed 16 masks to 16 and skips while the composer is skipping; 17 masks to 17
                // because bit 0 is set, so the selector is shown.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The flags shifted right by 18 keep only bits 0xe and 0x70 and gain 0x1200;
                    // for example, flags 0x80000 give shifted 2 and a final value of 0x1202, while
                    // bit 0 of shifted is always dropped.
                    val shifted = flags shr 18
                    NightModeSelector.show(
                        content as NightMode,
                        onAction as (Any?) -> Unit,
                        state as List<*>,
                        extra as ScreenHost,
                        null,
                        null,
                        null,
                        composer,
                        (shifted and 0xe) or 0x1200 or (shifted and 0x70)
                    )
                }
                return Unit
            }

            else -> {
                val insets = p1 as ContentInsets
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(insets)) 4 else 2) else changed
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val bottom = insets.bottom()
                    val edge = 16f
                    val padding = androidx.compose.foundation.layout.a_2.b(edge, edge, bottom, 2)
                    val modifier = ScrollEdges.edgeFade(
                        androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.a_2.a(
                                Modifier,
                                AppTheme.colors(composer).background,
                                BasicShapes.rectangle
                            ),
                            0.0f,
                            insets.top(),
                            0.0f,
                            0.0f,
                            13
                        ),
                        AppTheme.colors(composer).background,
                        (content as ListScrollState).offset(),
                        32
                    )
                    val spacing = Spacings.of(8f)
                    val items = state as ItemList
                    // The plain or evaluates every composer.changed call, so all three inputs are
                    // compared on each pass even after an earlier one reports a change.
                    var invalid = composer.changed(items)
                    val callback = onAction as ItemCallback
                    invalid = invalid or composer.changed(callback)
                    val block = extra as ComposableBlock
                    invalid = invalid or composer.changed(block)
                    // Reuse the remembered item content unless one of its inputs changed
                    var itemContent = composer.rememberedValue()
                    // Composer.Empty means nothing has been remembered at this position yet, as on
                    // the first composition, so the content is built in that case too.
                    if (invalid || itemContent == Composer.Empty) {
                        itemContent = ContentBlock(items, callback, flags, block, 9)
                        composer.updateRememberedValue(itemContent)
                    }
                    Components.itemList(
                        modifier,
                        content as ListScrollState,
                        padding,
                        false,
                        spacing,
                        null,
                        null,
                        false,
                        itemContent as (Any?) -> Unit,
                        composer,
                        24576,
                        232
                    )
                }
                return Unit
            }
        }
    }
}
