/*
 * A lazy-list item that spans the full width and holds only a loading indicator built with default
 * arguments.
 */
package prayer.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object PrayerListItem {
    @Composable
    operator fun LazyItemScope.invoke() {
        Box(modifier = Modifier.fillMaxWidth()) {
            LoadingIndicator(Modifier, 0, 0)
        }
    }
}
