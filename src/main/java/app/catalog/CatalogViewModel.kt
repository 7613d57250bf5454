package app.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.velvevio.SuraRepository
import dc.SuraInfo
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The catalog tab's view model (ComposableDestinations kind 2): the suras of [SuraRepository.getSuras]. */
class CatalogViewModel(repository: SuraRepository) : ViewModel() {
    /**
     * Eagerly collects from construction for the view model's whole life. The list is empty until
     * the first emission.
     */
    val suras: StateFlow<List<SuraInfo>> = repository.getSuras().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
}
