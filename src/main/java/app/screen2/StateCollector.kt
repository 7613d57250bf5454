/*
 * Coroutine body that copies the scheduler's stored prayer days into the screen state, where each
 * new list replaces days. copy keeps every other field of the state.
 */
package app.screen2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class StateCollector(
    private val model: ScreenModel,
    private val lifecycleOwner: Lifecycle,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The stored days, collected only while the lifecycle is at least RESUMED.
        val flowAtLifecycle = model.scheduler.observePrayerTimes().flowWithLifecycle(
            lifecycleOwner,
            Lifecycle.State.RESUMED,
        )
        // collectLatest drops work on an older list once a newer one is emitted.
        flowAtLifecycle.collectLatest { days -> model.reduce { copy(days = days) } }
    }
}
