/*
 * Packs three unrelated callables into one class, chosen by an integer kind. One is a key function
 * for list items. The other is a parameterless composable that draws either a title text or a
 * navigation icon in the reader's theme colours. Callers use the shared companion instances and
 * pick the behaviour by instance, not by argument.
 */
package app.reader

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ayah.AyahItem
import app.theme.ReaderTheme
import app.theme.ReaderTypography

class ComposableFactory(private val kind: Int) : (Int, AyahItem) -> Any {
    // Item key for the list: the item's hash code
    override fun invoke(index: Int, ayahItem: AyahItem): Any = ayahItem.hashCode()

    @Composable
    operator fun invoke() {
        // Only kind 1 draws the title text; any other kind, including 0 and 2, draws the tinted
        // icon with no content description.
        when (kind) {
            1 -> Text(
                stringResource(2131820597),
                textAlign = TextAlign.Start,
                style = ReaderTypography.titleStyle.copy(color = ReaderTheme.colors().primaryText)
            )

            else -> Icon(
                painterResource(2131165382),
                contentDescription = null,
                tint = ReaderTheme.colors().iconTint
            )
        }
    }

    companion object {
        val ITEM_KEY = ComposableFactory(0)
        val TITLE = ComposableFactory(1)
        val NAVIGATION_ICON = ComposableFactory(2)
    }
}
