/*
 * Holds the prayer alarm screen's state and turns its events into state changes, saved alarm types
 * and one-off effects. Selecting a prayer time updates the state directly. Selecting an alarm type
 * saves it on the IO dispatcher and hands each result to SaveCollector. Load follows the
 * repository's data store and passes each emitted set of alarm types to AlarmCollector. Refresh
 * either clears a prayer time chosen on this screen or emits Primary, and Back emits Secondary.
 */
package prayeralarm

import alarmstate.AlarmAction
import alarmstate.AlarmEffect
import alarmstate.AlarmEvent
import alarmstate.AlarmState
import alarmstate.AlarmTypeSelected
import alarmstate.PrayerTimeSelected
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.presentation.AppPreferences
import app.routes.PrayerNotificationRoute
import base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.flow.operators.PrayerTimeRepository
import repository.SaveAlarmTypeBlock

/**
 * The nav route is read once from the saved state, and the init block copies its prayerTime and
 * isOnboarding into the state.
 */
class PrayerAlarmViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: PrayerTimeRepository,
    preferences: AppPreferences
) : BaseViewModel<AlarmEvent, AlarmEffect, AlarmState>(preferences) {

    /**
     * The route's prayerTime and isOnboarding feed both the init block and the Refresh check
     * below.
     */
    val route: PrayerNotificationRoute = savedStateHandle.toRoute<PrayerNotificationRoute>()

    init {
        reduce {
            copy(prayerTime = route.prayerTime, isOnboarding = route.isOnboarding)
        }
    }

    override fun createInitialState(): AlarmState = AlarmState(
        prayerTime = null,
        alarmTypes = emptyMap(),
        isOnboarding = false
    )

    override fun handleEvent(event: AlarmEvent) {
        when (event) {
            is PrayerTimeSelected -> reduce {
                copy(prayerTime = event.prayerTime)
            }

            is AlarmTypeSelected -> {
                // Without a chosen prayer time there is nothing to attach the type to, so the
                // event is dropped.
                val prayerTime = currentState.prayerTime ?: return

                viewModelScope.launch(Dispatchers.IO) {
                    flow(
                        SaveAlarmTypeBlock(
                            repository,
                            prayerTime,
                            event.alarmType,
                        )
                    ).collectLatest { result -> SaveCollector(this@PrayerAlarmViewModel, result) }
                }
            }

            AlarmAction.Refresh -> {
                // For example, if the route carried no prayer time and the user picked one here,
                // Refresh clears it and shows the list again. If the route fixed a prayer time, or
                // none was picked, Refresh emits Primary instead.
                if (currentState.prayerTime != null && route.prayerTime == null) {
                    reduce(StateReset.instance)
                } else {
                    emit(EventSupplier.firstEvent)
                }
            }

            AlarmAction.Load -> {
                // Each Load event launches its own collector in viewModelScope on the IO
                // dispatcher.
                viewModelScope.launch(Dispatchers.IO) {
                    repository.dataStore.data
                        .collectLatest { alarmTypes -> AlarmCollector(this@PrayerAlarmViewModel, alarmTypes) }
                }
            }

            AlarmAction.Back -> emit(EventSupplier.secondEvent)
        }
    }
}
