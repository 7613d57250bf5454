/*
 * Renders the screen as a vertical list on the theme background, built from the held ScreenState.
 * The scroll position is kept in the shared LazyListState, which also tells the shadow modifier
 * whether the list can scroll back.
 */
package app.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.modifiers.scrollShadow
import app.screen.model.ScreenState
import app.theme.appColors

class BannerComposable(
    private val controller: LazyListState,
    private val state: ScreenState
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The bottom inset goes into content padding, so items scroll through that area while the
        // last one still ends clear of it.
        val contentPadding = PaddingValues(
            start = 16.dp,
            end = 16.dp,
            bottom = innerPadding.calculateBottomPadding()
        )
        // The top inset is layout padding instead, so the list itself starts below it.
        LazyColumn(
            modifier = Modifier
                .background(appColors().background)
                .padding(top = innerPadding.calculateTopPadding())
                .scrollShadow(appColors().background, controller.canScrollBackward),
            state = controller,
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            screenItems(state)
        }
    }
}
