package prayer.ui

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import location.ui.SelectRegion
import location.ui.ShowMessage
import region.KeyRef
import result.Result
import result.errorMessage

/**
 * The loads of the location picker that LocationViewModel launches (the work of
 * LoadCountriesCoroutine, LoadCitiesCoroutine, SelectRegionCoroutine and their result handlers):
 * each fetches from the prayer API into the database, then follows the stored rows.
 */
object LocationLoads {
    /**
     * A failed fetch returns before observing, so no rows are followed until RETRY launches this
     * again.
     */
    suspend fun loadCountries(viewModel: LocationViewModel) {
        viewModel.reduce { copy(isError = false, isLoading = true) }
        val fetched = viewModel.repository.fetchCountries()
        if (fetched is Result.Failure) {
            viewModel.reduce { copy(isError = true, isLoading = false) }
            viewModel.emit { ShowMessage(viewModel.errorMessage(fetched.error)) }
            return
        }
        // collectLatest does not complete while the rows are observed, so this call ends only when
        // its job is cancelled.
        viewModel.repository.observeCountries().collectLatest { countries ->
            viewModel.reduce { copy(isError = false, isLoading = false, countries = countries) }
        }
    }

    suspend fun loadCities(viewModel: LocationViewModel, countryId: Int) {
        viewModel.reduce { copy(isError = false, isLoading = true) }
        val fetched = viewModel.repository.refreshRegion(countryId)
        if (fetched is Result.Failure) {
            viewModel.reduce { copy(isError = true, isLoading = false) }
            viewModel.emit { ShowMessage(viewModel.errorMessage(fetched.error)) }
            return
        }
        viewModel.repository.observeRegions(countryId).collectLatest { regions ->
            viewModel.reduce { copy(isError = false, isLoading = false, regions = regions) }
        }
    }

    /** Follows the saved region; with none saved yet nothing is selected. */
    suspend fun startCollecting(viewModel: LocationViewModel) {
        // A Failure from the settings leaves the last selection as it was.
        viewModel.repository.observeSettings().collectLatest { settings ->
            if (settings is Result.Success) {
                // Only the region's first value is read, so later changes to its row show only
                // when the settings emit again.
                val region = viewModel.repository.observeRegion(settings.value.regionId).first()
                viewModel.reduce { copy(currentSelectedRegion = region) }
            }
        }
    }

    /** Saves the region, fetches its days and schedules their alarms. */
    suspend fun selectRegion(viewModel: LocationViewModel, region: KeyRef) {
        // The panel is hidden whatever the result, and before the outcome is emitted.
        viewModel.reduce { copy(showProgressDialog = true) }
        viewModel.repository.saveRegion(region)
        val result = viewModel.scheduler.refreshPrayerTimes(region.id)
        viewModel.reduce { copy(showProgressDialog = false) }
        when (result) {
            is Result.Failure -> viewModel.emit { ShowMessage(viewModel.errorMessage(result.error)) }
            is Result.Success -> viewModel.emit { SelectRegion(region) }
        }
    }
}
