package app.ui.compose

import contract.OpenUrl
import contract.UiEvent

/**
 * Handles one UI event: navigates back or opens the event's URL.
 */
class EventCollector(
    private val onBack: () -> Unit,
    private val onOpenUrl: (String) -> Unit,
) {
    suspend fun collect(event: UiEvent) {
        // Compared by equality, so NavigateBack is matched as a single value; events of any other
        // type are ignored.
        if (event == UiEvent.NavigateBack) {
            onBack()
        } else if (event is OpenUrl) {
            onOpenUrl(event.url)
        }
    }
}
