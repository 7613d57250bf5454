/*
 * Reaches the location repository through the scheduler held as the settings store, then passes
 * each value of its stored data flow to LoadCountriesLoop. Either cast throws if the types differ.
 */
package prayer.ui

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class LoadCountriesCoroutine(
    private val host: StateHost
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val store = (host.settingsStore as PrayerAlarmScheduler).repository as LocationRepository
        val data = store.dataStore.data
        val flow = StoredDataFlow(data, store, 0)
        val list = LoadCountriesLoop(host)
        flow.collectLatest(list)
    }
}
