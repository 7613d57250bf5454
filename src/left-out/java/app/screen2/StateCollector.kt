package app.screen2

import alarms.DefaultPrayerAlarmScheduler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class StateCollector(
    private val model: ScreenModel,
    private val lifecycleOwner: Lifecycle,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Requires a DefaultPrayerAlarmScheduler, and the flow is only collected while the
        // lifecycle is at least RESUMED.
        val flowAtLifecycle = (model.scheduler as DefaultPrayerAlarmScheduler).observePrayerTimes().flowWithLifecycle(
            lifecycleOwner,
            Lifecycle.State.RESUMED,
        )
        // A newer prayer-times value cancels any StateUpdates still running.
        flowAtLifecycle.collectLatest(StateUpdates(model))
    }
}
