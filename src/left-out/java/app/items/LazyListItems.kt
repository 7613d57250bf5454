/*
 * Renders the element at a given index of a lazy list, chosen by kind. Kind 0 casts the element to
 * PageItem and draws PageComponents.PageRow filling the item, and any other kind casts it to Entry
 * and draws Widgets.EntryRow. Both branches work out whether item or index changed, skip when
 * neither did, and pass itemContent and shifted bits of flags along.
 */
package app.items

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import components.PageComponents
import entries.Entry
import kotlin.jvm.internal.Lambda
import model.PageItem
import widgets.Widgets

class LazyListItems(
    val items: List<*>,
    itemContent: Function1<*, *>,
    val flags: Int,
    val kind: Int,
) : Lambda<Unit>(4), (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * The constructor needs a Lambda instance here; any other Function1 fails with
     * ClassCastException.
     */
    val itemContent: Lambda<*> = itemContent as Lambda<*>

    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                // When the caller left the item bits empty, the composer is asked: 0x04 if item
                // changed, 0x02 if not. The index gets 0x20 or 0x10 the same way.
                val dirty = if ((changed and 6) == 0) (if (composer.changed(item)) 0x04 else 0x02) or changed else changed
                val dirtyIndex =
                    if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 0x20 else 0x10) else dirty
                // Example: changed 0x80 with item and index unchanged gives 0x92, so the row is
                // skipped while the composer is skipping. The index must lie inside items, or the
                // lookup throws.
                if ((dirtyIndex and 0x93) == 0x92 && composer.skipping) composer.skipToGroupEnd()
                else PageComponents.PageRow(
                    items[index] as PageItem,
                    itemContent as Function1<*, *>,
                    Modifier.fillMaxSize(),
                    composer,
                    this.flags shr 3 and 0x70 or 0x188
                )
            }

            else -> {
                val dirty = if ((changed and 6) == 0) (if (composer.changed(item)) 0x04 else 0x02) or changed else changed
                val dirtyIndex =
                    if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 0x20 else 0x10) else dirty
                // Flags example: flags 0x380 shifted right by 3 and masked gives 0x70, so EntryRow
                // receives 0x78.
                if ((dirtyIndex and 0x93) == 0x92 && composer.skipping) composer.skipToGroupEnd()
                else Widgets.EntryRow(
                    items[index] as Entry,
                    itemContent as Function1<*, *>,
                    null,
                    composer,
                    this.flags shr 3 and 0x70 or 8,
                )
            }
        }
    }
}
