package app.ui.compose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the view model's UI events and passes each one to an [EventCollector].
 */
class FlowEventCollector(
    private val viewModel: ScreenViewModel,
    private val onBack: () -> Unit,
    private val onUrl: (String) -> Unit,
) {
    suspend fun run(scope: CoroutineScope) {
        val collector = EventCollector(onBack, onUrl)
        // collectLatest cancels a still-running handler when a newer event arrives, so only the
        // latest event is sure to finish.
        viewModel.events.collectLatest(collector::collect)
    }
}
