/*
 * Sets the loading flag, then collects a combined countries flow from the countries source's
 * repository into LoadRegionsLoop. collectLatest cancels a handler that is still running when
 * newer data arrives.
 */
package prayer.ui

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class LoadRegionsCoroutine(
    private val host: StateHost
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.setState(StateReducer::showLoading)
        val store = host.countriesSource.repository as LocationRepository
        val collector = CountriesCollector(store)
        val func = CombinedFlow(collector)
        val list = LoadRegionsLoop(host)
        func.collectLatest(list)
    }
}
