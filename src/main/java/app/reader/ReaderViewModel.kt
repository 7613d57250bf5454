/*
 * Events arrive through send and go to handleEvent. That method either launches IO coroutines that
 * change the state with reduce, or emits a one-off action for the screen's collector. Loading
 * starts two collections in viewModelScope, one for the favourites and one for the reader
 * settings. Both keep running until the view model is cleared and update separate fields of the
 * state.
 */
package app.reader

import androidx.lifecycle.viewModelScope
import app.presentation.AppPreferences
import app.reader.model.BackClicked
import app.reader.model.Close
import app.reader.model.FavoriteAction
import app.reader.model.ItemAction
import app.reader.model.LoadFavorites
import app.reader.model.PageSelected
import app.reader.model.ReaderAction
import app.reader.model.ReaderEvent
import app.reader.model.ReaderState
import app.reader.model.ScreenEvent
import app.reader.model.TextReady
import app.velvevio.DataStoreBundle
import app.velvevio.SuraRepository
import app.velvevio.readerSettings
import base.BaseViewModel
import dc.AyahTextVisibilitySettings
import dc.Sura
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import result.Result

/**
 * The favourites screen's view model: favourite ayahs grouped by sura. The repository reports no
 * favourites as a failure; the state shows that as an empty list, which the screen draws as its
 * empty view.
 */
class ReaderViewModel(
    val suraRepository: SuraRepository,
    val preferences: DataStoreBundle,
    appPreferences: AppPreferences,
) : BaseViewModel<ReaderEvent, ReaderAction, ReaderState>(appPreferences) {

    /**
     * Empty items make the screen show its empty view until favourites arrive.
     */
    override fun createInitialState(): ReaderState = ReaderState(emptyList(), AyahTextVisibilitySettings())

    /** The callers' name for [dispatch]. */
    fun send(event: ReaderEvent) = dispatch(event)

    /**
     * The when covers a sealed interface, so a new ReaderEvent type needs its own branch here.
     */
    override fun handleEvent(event: ReaderEvent) {
        when (event) {
            LoadFavorites -> {
                // Both collections keep running, so each repository emission, including one after
                // unfavouriting, replaces the list.
                viewModelScope.launch(Dispatchers.IO) {
                    suraRepository.getFavorites().collectLatest { onFavoritesLoaded(it) }
                }
                viewModelScope.launch(Dispatchers.IO) {
                    // Only the visibility part of the reader settings reaches the state. The cards
                    // read it and hide the texts that are switched off.
                    preferences.readerSettings.collectLatest { settings -> reduce { copy(textSettings = settings.textVisibility) } }
                }
            }

            // Close is a one-off action rather than state, so going back happens once, not on
            // every recomposition.
            BackClicked -> emit { Close }

            is ItemAction -> emit { TextReady(event.item) }

            is FavoriteAction -> viewModelScope.launch(Dispatchers.IO) { suraRepository.changeFavorite(event.item) }

            is ScreenEvent -> emit { PageSelected(event.suraNumber, event.ayahNumber) }
        }
    }

    /**
     * A success replaces the whole sura list, not a merge with the old one.
     */
    private fun onFavoritesLoaded(result: Result<List<Sura>>) {
        when (result) {
            is Result.Success -> reduce { copy(items = result.value) }
            is Result.Failure -> reduce { StateReducer.RESET_STATE(this) as ReaderState }
        }
    }
}
