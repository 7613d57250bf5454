/*
 * Routes view-model events to the callbacks and list state: source handles dismissal and onLoaded
 * receives error messages.
 */
package app.screen

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.collectLatest

class StateLoader(
    private val viewModel: ScreenViewModel,
    private val source: () -> Unit,
    private val onLoaded: (String) -> Unit,
    private val retryHandler: LazyListState
) {
    suspend fun load() {
        val collector = StateEventCollector(
            onDismiss = source,
            onError = onLoaded,
            retryHandler = retryHandler
        )
        // A newer event cancels handling of the previous one, such as an unfinished scroll.
        viewModel.events.collectLatest { collector.collect(it) }
    }
}
