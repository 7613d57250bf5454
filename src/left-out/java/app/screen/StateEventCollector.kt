/*
 * Turns screen events into UI actions: dismissal, an error message, or an animated scroll of the
 * list to an index.
 */
package app.screen

import androidx.compose.foundation.lazy.LazyListState
import app.screen.model.DismissEvent
import app.screen.model.ScreenEvent
import app.screen.model.ScrollToEvent
import app.screen.model.ShowMessageEvent

class StateEventCollector(
    private val onDismiss: () -> Unit,
    private val onError: (String) -> Unit,
    private val retryHandler: LazyListState
) {
    /**
     * The scroll case suspends until its animation ends or is cancelled.
     */
    suspend fun collect(event: ScreenEvent) {
        when (event) {
            DismissEvent -> onDismiss()
            is ShowMessageEvent -> onError(event.message)
            is ScrollToEvent -> retryHandler.animateScrollToItem(event.index)
        }
    }
}
