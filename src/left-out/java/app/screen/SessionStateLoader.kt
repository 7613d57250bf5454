/*
 * Feeds each state update from the repository to one StateUpdateCollector, cancelling unfinished
 * handling when a newer update arrives.
 */
package app.screen

import kotlinx.coroutines.flow.collectLatest

class SessionStateLoader(
    private val viewModel: ScreenViewModel
) {
    suspend fun load() {
        val result =
            viewModel.repository
                .observeState()
        val collector = StateUpdateCollector(viewModel)
        result.collectLatest { collector.collect(it) }
    }
}
