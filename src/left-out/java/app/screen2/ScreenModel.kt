package app.screen2

import alarms.PrayerAlarmScheduler
import androidx.lifecycle.viewModelScope
import common.EventReducer
import contract.InputEvent
import contract.LifecycleAttached
import contract.ScreenAction
import contract.ScreenEvent
import contract.ScreenState
import domain.DialogState
import domain.KeyRef
import domain.Slot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mvi.UiEvent
import mvi.UiState
import preferences.AppPreferences
import viewmodel.BaseViewModel

class ScreenModel(
    internal val scheduler: PrayerAlarmScheduler,
    appPreferences: AppPreferences,
) : BaseViewModel(appPreferences) {
    /**
     * Every field starts at its default, with no operations and the cache not marked stale.
     */
    override fun initialState(): UiState =
        ScreenState(
            operation = emptyList(),
            slot = Slot.DEFAULT,
            keyRef = KeyRef.DEFAULT,
            cacheStale = false,
            dialog = DialogState.DEFAULT,
        )

    override fun handleEvent(event: UiEvent) {
        // Every incoming event must be a ScreenEvent, and any other type throws
        // ClassCastException.
        val effect = event as ScreenEvent
        when {
            effect == ScreenAction.PrimarySelected -> sendEffect(StateFactory.FIRST_STATE)
            effect == ScreenAction.CommandSelected -> sendEffect(StateFactory.SECOND_STATE)
            // Input events are forwarded as an effect instead of changing state here.
            effect is InputEvent -> sendEffect(EventReducer(effect, 20))
            // Each attach starts four independent IO collectors; attaching twice runs duplicates,
            // because earlier ones are never cancelled here.
            effect is LifecycleAttached -> {
                val lifecycleOwner = effect.lifecycle
                viewModelScope.launch(
                    Dispatchers.IO,
                    block = SyncController(this, lifecycleOwner),
                )
                viewModelScope.launch(
                    Dispatchers.IO,
                    block = DataCollector(this, lifecycleOwner),
                )
                viewModelScope.launch(
                    Dispatchers.IO,
                    block = ErrorReporter(this, lifecycleOwner),
                )
                viewModelScope.launch(
                    Dispatchers.IO,
                    block = StateCollector(this, lifecycleOwner),
                )
            }
            effect == ScreenAction.SecondarySelected -> sendEffect(StateFactory.THIRD_STATE)
            // Each refresh launches a new InitialLoader, so repeated requests can overlap.
            effect == ScreenAction.RefreshRequested -> {
                viewModelScope.launch(
                    Dispatchers.IO,
                    block = InitialLoader(this),
                )
            }
        }
    }
}
