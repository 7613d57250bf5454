/*
 * Shows the dialog, then builds a flow that resolves a record for the chosen region through the
 * scheduler. It collects that flow into a RegionSaveCoroutine that holds the host and the region.
 */
package prayer.ui

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow

class SelectRegionCoroutine(
    private val host: StateHost,
    private val region: Region
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.setState(StateReducer::showDialog)
        val scheduler = host.settingsStore as PrayerAlarmScheduler
        val regionKey = region
        val flow = flow(ResolveRecordContinuation(scheduler, regionKey))
        val collector = RegionSaveCoroutine(host, regionKey)
        flow.collectLatest(collector)
    }
}
