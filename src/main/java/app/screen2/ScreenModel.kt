/*
 * View model that maps screen events to effects or to background work. Button actions emit fixed
 * effects through StateFactory. An input event opens its prayer. Attaching a lifecycle starts the
 * collectors that fill days and alarm types, and a refresh starts InitialLoader. All background
 * work runs on Dispatchers.IO inside viewModelScope.
 */
package app.screen2

import androidx.lifecycle.viewModelScope
import app.flow.operators.PrayerTimeRepository
import app.presentation.AppPreferences
import base.BaseViewModel
import contract.InputEvent
import contract.LifecycleAttached
import contract.ScreenAction
import contract.ScreenEffect
import contract.ScreenEvent
import contract.ScreenState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import manager.PrayerTimeManager

class ScreenModel(
    internal val scheduler: PrayerTimeManager,
    internal val repository: PrayerTimeRepository,
    appPreferences: AppPreferences,
) : BaseViewModel<ScreenEvent, ScreenEffect, ScreenState>(appPreferences) {
    /**
     * No days, alarm types or region until the collectors bring them, and no refresh running.
     */
    override fun createInitialState(): ScreenState =
        ScreenState(
            days = emptyList(),
            alarmTypes = emptyMap(),
            regionId = null,
            isLoading = false,
        )

    /**
     * Branches are tested from top to bottom and the first match wins. Actions are compared with
     * ==, while InputEvent and LifecycleAttached are matched by type. An event that matches no
     * branch is ignored.
     */
    override fun handleEvent(event: ScreenEvent) {
        when {
            // Each emit here receives a shared StateFactory as the function that supplies the
            // effect.
            event == ScreenAction.PrimarySelected -> emit(StateFactory.FIRST_STATE)
            event == ScreenAction.CommandSelected -> emit(StateFactory.SECOND_STATE)
            event is InputEvent -> emit { ScreenEffect.OpenPrayer(event.prayerTime) }
            // Each attach starts three independent IO collectors; attaching twice runs duplicates,
            // because earlier ones are never cancelled here.
            event is LifecycleAttached -> {
                val lifecycleOwner = event.lifecycle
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
                    block = StateCollector(this, lifecycleOwner),
                )
            }
            event == ScreenAction.SecondarySelected -> emit(StateFactory.THIRD_STATE)
            // Every refresh launches a new loader, so refreshes made in quick succession run side
            // by side. Each of them sets isLoading and then clears it.
            event == ScreenAction.RefreshRequested -> {
                viewModelScope.launch(
                    Dispatchers.IO,
                    block = InitialLoader(this),
                )
            }
        }
    }
}
