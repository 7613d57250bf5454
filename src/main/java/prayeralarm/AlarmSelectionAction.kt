/*
 * Turns a single value into an action on the view model, chosen by kind. Kind 0 dispatches
 * PrayerTimeSelected, and kind 1 dispatches AlarmTypeSelected. Any other kind maps an AlarmState
 * to a copy holding the route's prayer time and onboarding flag.
 */
package prayeralarm

import alarmstate.AlarmState
import alarmstate.AlarmTypeSelected
import alarmstate.PrayerTimeSelected
import kotlin.jvm.internal.Lambda
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType

class AlarmSelectionAction(private val viewModel: PrayerAlarmViewModel, private val kind: Int) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                // The cast throws if the value is not a PrayerTime, so kind 0 must be paired only
                // with callbacks that pass prayer times.
                viewModel.dispatch(PrayerTimeSelected(value as PrayerTime))
                Unit
            }
            1 -> {
                viewModel.dispatch(AlarmTypeSelected(value as PrayerTimeAlarmType))
                Unit
            }
            else -> {
                // Seeds the state from the navigation route.
                val state = value as AlarmState
                val route = viewModel.route
                state.copy(prayerTime = route.prayerTime, isOnboarding = route.isOnboarding)
            }
        }
    }
}
