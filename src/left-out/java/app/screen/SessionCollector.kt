/*
 * Collects session updates from the repository through one shared collector; collectLatest cancels
 * handling of an update once a newer one arrives.
 */
package app.screen

import kotlinx.coroutines.flow.collectLatest

class SessionCollector(
    private val viewModel: ScreenViewModel
) {
    suspend fun collect() {
        val updates = viewModel.repository.observeSession()
        val collector = SessionUpdateCollector(viewModel)
        updates.collectLatest { collector.collect(it) }
    }
}
