/*
 * Takes a lazy grid item scope and a row index, the shape of a grid item callback, and renders
 * only a loading indicator centred in a box.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import indicators.LoadingIndicator

object FillBoxRenderer {
    @Composable
    operator fun invoke(
        lazyItem: LazyGridItemScope,
        rowIndex: Int,
    ) {
        // fillMaxWidth with Center alignment keeps the indicator horizontally centred across the
        // full width of the cell.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            LoadingIndicator(Modifier, 0, 0)
        }
    }
}
