/*
 * Holds the location screen's UI state: loading and error flags, the country or region step, both
 * lists and the current selections.
 */
package location.ui

import prayertimes.CountryEntity
import region.KeyRef

data class LocationState(
    val isError: Boolean,
    val isLoading: Boolean,
    val currentSelectedRegion: KeyRef?,
    val isCountryStep: Boolean,
    val countries: List<CountryEntity>,
    val regions: List<KeyRef>,
    val selectedCountryId: Int?,
    val showProgressDialog: Boolean
)
