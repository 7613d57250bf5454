/*
 * Maps an ayah item to a view-model event by kind. Kind 0 sends ItemAction, kind 1 sends
 * FavoriteAction, and any other kind sends a ScreenEvent built from the item's sura id and ayah
 * number.
 */
package app.reader

import app.ayah.AyahItem
import app.reader.model.FavoriteAction
import app.reader.model.ItemAction
import app.reader.model.ScreenEvent

class ItemEventMapper(private val presenter: ReaderViewModel, private val kind: Int) : (AyahItem) -> Unit {
    override fun invoke(item: AyahItem) {
        when (kind) {
            0 -> presenter.send(ItemAction(item))
            1 -> presenter.send(FavoriteAction(item))
            else -> presenter.send(ScreenEvent(item.suraId, item.ayahNumber))
        }
    }
}
