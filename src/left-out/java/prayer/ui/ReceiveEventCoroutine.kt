/*
 * Routes each received event. The idle event calls the data source, a region event navigates to
 * that region, a text event goes to the handler, and any other event does nothing.
 */
package prayer.ui

import kotlin.Unit

class ReceiveEventCoroutine(
    private val dataSource: PrayerDataSource,
    private val navigator: AppNavigator,
    private val onEvent: EventHandler
) : suspend (PrayerEvent) -> Unit {
    override suspend fun invoke(event: PrayerEvent) {
        when (event) {
            PrayerIdle -> dataSource()
            is PrayerEvent.Region -> {
                val region = event.region
                navigator(region)
            }
            is PrayerEvent.Text -> {
                val msg = event.text
                onEvent(msg)
            }
            else -> {}
        }
    }
}
