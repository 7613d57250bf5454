package app.screen2

import alarms.DefaultPrayerAlarmScheduler
import contract.ScreenState
import kotlinx.coroutines.CoroutineScope
import results.Failure
import results.Success

internal class InitialLoader(
    private val model: ScreenModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is set before the cache is read, so the screen shows progress for the whole
        // reschedule.
        model.updateState(LoadPhase.Loading)
        (model.scheduler as DefaultPrayerAlarmScheduler).loadCachedTimes()
        // Assumes the current state is a ScreenState, which initialState guarantees.
        val regionId = (model.stateHolder.state.value as ScreenState).keyRef.id
        // Only the outcome of the rescheduling decides which effect is sent.
        val result = (model.scheduler as DefaultPrayerAlarmScheduler).rescheduleAlarm(regionId, -1)
        // Loaded is set before either effect is sent, even when rescheduling failed.
        model.updateState(LoadPhase.Loaded)
        // Failure returns early, and a result that is neither Failure nor Success sends no effect.
        if (result is Failure) {
            model.sendEffect(FailureEffect(model, result, 1))
            return
        }
        if (result is Success) {
            model.sendEffect(SuccessEffect(model, 3))
        }
    }
}
