/*
 * Refreshes prayer data in steps. It marks the screen as loading and loads the cached times. Then
 * it reschedules the alarm for the saved region and clears loading. Last, it sends one message
 * effect that matches the outcome.
 */
package app.screen2

import contract.ScreenEffect
import kotlinx.coroutines.CoroutineScope
import result.PrayerDataError
import result.Result
import result.errorMessage
import ru.pelranex.renrovio_app.R

internal class InitialLoader(
    private val model: ScreenModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.reduce { copy(isLoading = true) }
        model.scheduler.loadCachedTimes()
        // With no region saved there is nothing to fetch.
        val regionId = model.currentState.regionId
        // Only the outcome of the rescheduling decides which effect is sent.
        val result = if (regionId == null) Result.Failure(PrayerDataError.NO_REGION) else model.scheduler.rescheduleAlarm(regionId, -1)
        // Loading is cleared before any message is sent, on both the failure path and the success
        // path.
        model.reduce { copy(isLoading = false) }
        if (result is Result.Failure) {
            model.emit { ScreenEffect.Message(model.errorMessage(result.error)) }
            return
        }
        // Only Success reaches this line with a message; any other Result emits nothing.
        if (result is Result.Success) {
            model.emit { ScreenEffect.Message(model.appPreferences.getString(R.string.prayer_times_updated)) }
        }
    }
}
