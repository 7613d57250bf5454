/*
 * Dispatches a screen action to the view model with no arguments: kind 1 sends Back, and every
 * other kind sends Refresh.
 */
package prayeralarm

import alarmstate.AlarmAction
import kotlin.jvm.internal.Lambda

class ViewModelEventAction(private val viewModel: PrayerAlarmViewModel, private val kind: Int) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.dispatch(AlarmAction.Refresh)
            1 -> viewModel.dispatch(AlarmAction.Back)
            else -> viewModel.dispatch(AlarmAction.Refresh)
        }
    }
}
