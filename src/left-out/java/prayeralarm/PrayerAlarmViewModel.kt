package prayeralarm

import alarms.AlarmStore
import alarms.AlarmStoreImpl
import alarmstate.AlarmAction
import alarmstate.AlarmEvent
import alarmstate.AlarmState
import alarmstate.AlarmTypeSelected
import alarmstate.PrayerTimeSelected
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import contract.UiEvent
import contract.UiState
import flows.BlockFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import preferences.AppPreferences
import repository.MappedFlow
import app.flow.operators.PrayerTimeRepository
import repository.SaveAlarmTypeBlock
import routes.PrayerNotificationRoute
import routing.SavedStateRoutes

/**
 * The nav route is read once from the saved state, and the init block copies its prayerTime and
 * isLoading into the state.
 */
class PrayerAlarmViewModel(
    savedStateHandle: SavedStateHandle,
    val alarmStore: AlarmStore,
    preferences: AppPreferences
) : BaseViewModel(preferences) {

    val route: PrayerNotificationRoute = SavedStateRoutes.toRoute(
        savedStateHandle,
        PrayerNotificationRoute::class
    ) as PrayerNotificationRoute

    init {
        setState { state: AlarmState ->
            state.copy(prayerTime = route.prayerTime, isLoading = route.isLoading)
        }
    }

    override fun initialState(): UiState = AlarmState(
        prayerTime = null,
        alarmTypes = emptyMap(),
        isLoading = false
    )

    override fun handleEvent(event: UiEvent) {
        when (val alarmEvent = event as AlarmEvent) {
            is PrayerTimeSelected -> setState { state: AlarmState ->
                state.copy(prayerTime = alarmEvent.prayerTime)
            }

            is AlarmTypeSelected -> {
                // An alarm type chosen with no prayer time selected is ignored.
                val prayerTime = (currentState() as AlarmState).prayerTime ?: return

                // The save runs on IO inside viewModelScope, so it is cancelled when the view
                // model is cleared.
                viewModelScope.launch(Dispatchers.IO) {
                    val store = alarmStore as AlarmStoreImpl
                    BlockFlow(
                        SaveAlarmTypeBlock(
                            store.repository as PrayerTimeRepository,
                            prayerTime,
                            alarmEvent.alarmType,
                            null
                        )
                    ).collectLatest(SaveCollector(this@PrayerAlarmViewModel, null))
                }
            }

            AlarmAction.Refresh -> {
                // Refresh first steps back from the type list when the prayer time was picked here
                // and not given by the route, and otherwise it emits the Primary effect.
                if ((currentState() as AlarmState).prayerTime != null && route.prayerTime == null) {
                    setState(StateReset.instance)
                } else {
                    sendEffect(EventSupplier.firstEvent)
                }
            }

            AlarmAction.Load -> {
                // collectLatest keeps listening to the data store, so every later change to it
                // updates the state until the scope ends.
                viewModelScope.launch(Dispatchers.IO) {
                    val store = alarmStore as AlarmStoreImpl
                    MappedFlow((store.repository as PrayerTimeRepository).dataStore.data, 1)
                        .collectLatest(AlarmCollector(this@PrayerAlarmViewModel, null))
                }
            }

            AlarmAction.Back -> sendEffect(EventSupplier.secondEvent)
        }
    }
}
