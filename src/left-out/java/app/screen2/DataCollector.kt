package app.screen2

import alarms.DefaultPrayerAlarmScheduler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.flow.operators.EmitterFlow
import app.flow.operators.PrayerTimeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Launched from ScreenModel on the IO dispatcher once a lifecycle is attached; each collector runs
 * until viewModelScope is cancelled.
 */
internal class DataCollector(
    private val model: ScreenModel,
    private val lifecycleOwner: Lifecycle,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // These casts assume the concrete scheduler and repository types, and a different
        // implementation throws ClassCastException here.
        val dataFlow = ((model.scheduler as DefaultPrayerAlarmScheduler).api as PrayerTimeRepository).alarmStore.data
        // Collection pauses below RESUMED and restarts when resumed, so an update arriving while
        // paused only reaches the model once the screen resumes.
        val flowAtLifecycle = EmitterFlow(dataFlow, 1).flowWithLifecycle(
            lifecycleOwner,
            Lifecycle.State.RESUMED,
        )
        // collectLatest cancels an unfinished update when a newer value arrives.
        flowAtLifecycle.collectLatest(DataUpdates(model))
    }
}
