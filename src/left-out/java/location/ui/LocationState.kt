package location.ui

import region.KeyRef
import state.UiState

/**
 * Immutable screen state; each change is a new instance, typically made with copy().
 */
data class LocationState(
    val isError: Boolean,
    val isLoading: Boolean,
    val currentSelectedRegion: KeyRef?,
    val isCountryStep: Boolean,
    val countries: List<KeyRef>,
    val regions: List<KeyRef>,
    val selectedCountryId: Int?,
    val showProgressDialog: Boolean
) : UiState
