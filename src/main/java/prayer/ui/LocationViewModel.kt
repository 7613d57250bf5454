/*
 * Turns picker actions into state changes and background loads: every load runs in viewModelScope
 * on Dispatchers.IO and goes through LocationLoads, which writes state and emits events back
 * through this view model. cityJob and countryJob keep the running load of each step so that back
 * can cancel the right one, while the coroutines for a region selection and for following the
 * saved region are not kept. StartCollecting starts both the country load and the follow of the
 * saved region.
 */
package prayer.ui

import androidx.lifecycle.viewModelScope
import app.flow.operators.PrayerTimeRepository
import app.presentation.AppPreferences
import base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import location.ui.LoadRequested
import location.ui.LocationAction
import location.ui.LocationEvent
import location.ui.LocationState
import location.ui.OnRegionSelect
import location.ui.StartCollecting
import location.ui.UiEvent
import manager.PrayerTimeManager

/**
 * Drives a two-step picker: a country step and a city step, chosen by
 * currentState.isCountryStep.
 */
class LocationViewModel(val repository: PrayerTimeRepository, val scheduler: PrayerTimeManager, appPreferences: AppPreferences) : BaseViewModel<LocationAction, LocationEvent, LocationState>(appPreferences) {
    /**
     * Set on each LoadRequested and on a retry from the city step; cancelled when back leaves the
     * city step.
     */
    var cityJob: Job? = null
    var countryJob: Job? = null

    override fun createInitialState(): LocationState = LocationState(
        false,
        false,
        null,
        true,
        emptyList(),
        emptyList(),
        null,
        false
    )

    /**
     * Back on the country step cancels the country load and closes the picker. On the city step it
     * cancels the city load and returns to the country step with the regions and the country
     * cleared.
     */
    override fun handleEvent(event: LocationAction) {
        if (event == UiEvent.BACK) {
            if (currentState.isCountryStep) {
                countryJob?.cancel()
                emit { LocationEvent.Close }
                return
            }
            cityJob?.cancel()
            reduce { copy(isCountryStep = true, regions = emptyList(), selectedCountryId = null) }
            return
        }
        if (event is LoadRequested) {
            // The state moves to the city step and stores the country before the load starts, so a
            // later retry knows which country to load again.
            reduce { copy(isCountryStep = false, regions = emptyList(), selectedCountryId = event.countryId) }
            cityJob = viewModelScope.launch(Dispatchers.IO) { LocationLoads.loadCities(this@LocationViewModel, event.countryId) }
            return
        }
        if (event is OnRegionSelect) {
            viewModelScope.launch(Dispatchers.IO) { LocationLoads.selectRegion(this@LocationViewModel, event.region) }
            return
        }
        if (event is StartCollecting) {
            viewModelScope.launch(Dispatchers.IO) { LocationLoads.startCollecting(this@LocationViewModel) }
            countryJob = viewModelScope.launch(Dispatchers.IO) { LocationLoads.loadCountries(this@LocationViewModel) }
            return
        }
        // Retry reruns the load of the current step. On the city step with no selectedCountryId,
        // nothing is launched.
        if (event == UiEvent.RETRY) {
            if (currentState.isCountryStep) {
                countryJob = viewModelScope.launch(Dispatchers.IO) { LocationLoads.loadCountries(this@LocationViewModel) }
                return
            }
            currentState.selectedCountryId?.let {
                cityJob = viewModelScope.launch(Dispatchers.IO) { LocationLoads.loadCities(this@LocationViewModel, it) }
            }
        }
    }
}
