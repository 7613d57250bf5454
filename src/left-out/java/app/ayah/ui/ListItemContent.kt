/*
 * Draws one row of a lazy ayah list in one of two forms, chosen by the public constructor that
 * built it. Mode 0 reads its style and display settings from UiState, and mode 1 reads them from
 * AyahListState. Both fetch the row's item by the index the lazy list passes in, and render it
 * with AyahItemCard, animated in place through the item scope. Mode 1 also adds an
 * ItemActionButton as trailing content, passes the row index, and uses a no-op for the settings
 * click. Mode 0 wires the action callback straight to the card.
 */
package app.ayah.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import app.ayah.item.AyahItemCard
import app.ayah.list.AyahListState
import app.ayah.list.ItemActionButton
import app.ayah.state.UiState
import app.base.state.ScreenState
import app.base.types.AyahItem

class ListItemContent private constructor(
    private val mode: Int,
    private val items: List<AyahItem>,
    private val state: ScreenState,
    private val onItemClick: (AyahItem) -> Unit,
    private val onItemLongClick: (AyahItem) -> Unit,
    private val onItemAction: (AyahItem) -> Unit,
    private val flags: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    constructor(
        items: List<AyahItem>,
        state: UiState,
        onItemClick: (AyahItem) -> Unit,
        onItemLongClick: (AyahItem) -> Unit,
        onItemAction: (AyahItem) -> Unit,
        flags: Int,
    ) : this(0, items, state, onItemClick, onItemLongClick, onItemAction, flags)

    /**
     * The parameter order differs from the UiState constructor: here flags comes before
     * onItemAction.
     */
    constructor(
        items: List<AyahItem>,
        state: AyahListState,
        onItemClick: (AyahItem) -> Unit,
        onItemLongClick: (AyahItem) -> Unit,
        flags: Int,
        onItemAction: (AyahItem) -> Unit,
    ) : this(1, items, state, onItemClick, onItemLongClick, onItemAction, flags)

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var changedValue = changed
        // Sets the scope change bits, 4 if the scope changed and 2 if not. This runs only when the
        // caller left these bits unset.
        if (changedValue and 6 == 0) {
            changedValue = changedValue or
                if (composer.changed(scope)) {
                    4
                } else {
                    2
                }
        }
        // Does the same for the index, with 32 for changed and 16 for unchanged.
        if (changedValue and 48 == 0) {
            changedValue = changedValue or
                if (composer.changed(index)) {
                    32
                } else {
                    16
                }
        }
        if (changedValue and 147 == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            when (mode) {
                0 -> {
                    // The index must be below items.size. If the lazy list is given a larger item
                    // count, this throws.
                    val item = items[index]
                    // This cast holds because only the UiState constructor sets mode 0.
                    val uiState = state as UiState
                    val settings = uiState.displaySettings
                    val modifier = with(scope) { Modifier.animateItem() }
                    val shifted = flags shr 9
                    AyahItemCard(
                        item,
                        true,
                        uiState.itemStyle,
                        settings,
                        onItemClick,
                        onItemLongClick,
                        onItemAction,
                        null,
                        0,
                        false,
                        modifier,
                        composer,
                        0xe000 and shifted or 0x1238 or (0x70000 and shifted) or (shifted and 0x380000),
                        0,
                        896,
                    )
                }
                else -> {
                    val item = items[index]
                    val listState = state as AyahListState
                    val settings = listState.displaySettings
                    val modifier = with(scope) { Modifier.animateItem() }
                    val onSettingsClick: (AyahItem) -> Unit = { }
                    val trailingContent =
                        composableLambda(composer, -1088287229, true) { innerComposer: Composer, innerChanged: Int ->
                            ItemActionButton(item, onItemAction, innerComposer, innerChanged)
                        }
                    val shifted = flags shl 6
                    // The last flag term keeps bits 4 to 6 of changedValue, which are the index
                    // bits, and moves them to bits 25 to 27. For example, 32 (index changed)
                    // becomes 1 shl 26.
                    AyahItemCard(
                        item,
                        false,
                        listState.itemStyle,
                        settings,
                        onItemClick,
                        onItemLongClick,
                        onSettingsClick,
                        trailingContent,
                        index,
                        true,
                        modifier,
                        composer,
                        shifted and 0x70000 or (0xe000 and shifted or 0x30d81238) or
                            ((changedValue and 0x7e) shl 21 and 0xe000000),
                        0,
                        0,
                    )
                }
            }
        }
    }
}
