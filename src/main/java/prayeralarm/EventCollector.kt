/*
 * Collects the view model's effects for as long as the calling scope runs. It routes Primary,
 * ShowMessage and Secondary to the three callbacks.
 */
package prayeralarm

import alarmstate.AlarmEffect
import alarmstate.ShowMessage
import alarmstate.SimpleEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun CoroutineScope.EventCollector(
    viewModel: PrayerAlarmViewModel,
    onPrimaryAction: () -> Unit,
    onStringEvent: (String) -> Unit,
    onSecondaryAction: () -> Unit,
) {
    // collectLatest cancels a callback that is still running when a newer effect arrives.
    viewModel.effects.collectLatest { effect ->
        when (effect) {
            SimpleEffect.Primary -> onPrimaryAction()
            is ShowMessage -> onStringEvent(effect.message)
            SimpleEffect.Secondary -> onSecondaryAction()
        }
    }
}
