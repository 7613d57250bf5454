/*
 * Collects every event from the host's event flow and passes each one to a ReceiveEventCoroutine,
 * which routes it to the data source, the navigator or the event handler.
 */
package prayer.ui

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class CollectEventsCoroutine(
    private val host: StateHost,
    private val dataSource: PrayerDataSource,
    private val navigator: AppNavigator,
    private val onEvent: EventHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val events = host.events
        val receiver = ReceiveEventCoroutine(dataSource, navigator, onEvent)
        events.collectLatest(receiver)
    }
}
