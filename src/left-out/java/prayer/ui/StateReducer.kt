/*
 * Pure reducers, passed by reference to the host's setState, that each return a copy of the state
 * with a few fields changed.
 */
package prayer.ui

object StateReducer {
    fun countryId(country: Country) = country.id

    fun regionId(region: Region) = region.id

    /**
     * Clears the regions and the selected country while switching back to the country list, so
     * regions from an earlier country are not shown.
     */
    fun resetRegions(state: PrayerState): PrayerState {
        return state.copy(isEmpty = false, showCountries = true, regions = emptyList(),
            selectedCountry = null)
    }

    fun showLoading(state: PrayerState): PrayerState {
        return state.copy(isEmpty = false, isLoading = true)
    }

    /**
     * Ends loading. isEmpty is true only when no countries are held, so an empty country list
     * gives isEmpty true.
     */
    fun showCountries(state: PrayerState): PrayerState {
        return state.copy(isEmpty = state.countries.isEmpty(), isLoading = false)
    }

    fun showRegionsLoading(state: PrayerState): PrayerState {
        return state.copy(isEmpty = false, isLoading = true)
    }

    fun showRegions(state: PrayerState): PrayerState {
        return state.copy(isEmpty = state.regions.isEmpty(), isLoading = false)
    }

    fun showDialog(state: PrayerState): PrayerState {
        return state.copy(dialogVisible = true)
    }

    fun hideDialog(state: PrayerState): PrayerState {
        return state.copy(dialogVisible = false)
    }

    fun resetState(state: PrayerState): PrayerState {
        return state.copy(dialogVisible = false)
    }
}
