/*
 * Sets the regions-loading flag, then collects a combined flow of regions for the given index from
 * the location repository into LoadCitiesLoop.
 */
package prayer.ui

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class LoadCitiesCoroutine(
    private val host: StateHost,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This runs before collection starts, so the flag is set before any emission reaches the
        // loop.
        host.setState(StateReducer::showRegionsLoading)
        val store = host.regionsSource.repository as LocationRepository
        val collector = RegionsCollector(store, index)
        val func = CombinedFlow(collector)
        val list = LoadCitiesLoop(host)
        func.collectLatest(list)
    }
}
