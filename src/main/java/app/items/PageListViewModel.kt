package app.items

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.state.PageListState
import app.presentation.AppPreferences
import app.sura.DownloadSura
import app.velvevio.SuraRepository
import base.BaseViewModel
import contract.DownloadDialog
import contract.PageAction
import contract.PageClicked
import contract.PageListEffect
import contract.ShowError
import contract.ShowMessage
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import model.PageItem
import result.DataError
import result.Result
import retrofit2.HttpException
import source.Page
import java.io.IOException

/**
 * The downloads screen: each sura with how many of its ayah audio files the cache holds; the
 * chosen suras' missing files download from the audio server, and a running download can be
 * cancelled.
 */
class PageListViewModel(
    private val repository: SuraRepository,
    handle: SavedStateHandle,
    appPreferences: AppPreferences
) : BaseViewModel<PageAction, PageListEffect, PageListState>(appPreferences) {

    /** The route this screen was opened with; the list scrolls to its sura once. */
    val route: DownloadSura = handle.toRoute<DownloadSura>()
    private val reader = repository.audioRepository
    private var loadJob: Job? = null
    private var listJob: Job? = null
    var hasScrolled: Boolean = false

    override fun onCleared() {
        loadJob?.cancel()
    }

    override fun createInitialState(): PageListState =
        PageListState(items = emptyList(), range = null, isLoading = false, dialog = null)

    /** The callers' names for dispatch, emit and reduce. */
    fun setEvent(event: PageAction) = dispatch(event)

    fun setEffect(builder: () -> Any) = emit { builder() as PageListEffect }

    fun setState(reducer: (PageListState) -> Any) = reduce { reducer(this) as PageListState }

    override fun handleEvent(event: PageAction) {
        when (event) {
            PageAction.Reload -> reload()

            is PageClicked -> setState { state ->
                state.copy(items = state.items.map { if (it == event.item) it.copy(isSelected = !it.isSelected) else it })
            }

            is ShowError -> setEffect { ShowMessage(event.message) }

            PageAction.Cancel -> {
                // The background download is cancelled before the counts are recomputed, so
                // counting is not mixed with a running download.
                loadJob?.cancel()
                setState(StateReducer.setIdle)
                reloadPages()
            }

            PageAction.Confirm -> {
                setState { it.copy(dialog = DownloadDialog) }
                // Started once stored, so its isLoadCancelled() never sees the cancelled job.
                loadJob = viewModelScope.launch(context = Dispatchers.IO, start = CoroutineStart.LAZY) { reloadChangedPages() }
                loadJob?.start()
            }
        }
    }

    /** Loads the suras and counts their stored files; the newest load replaces an earlier one. */
    fun reload() {
        setState(StateReducer.clearSelection)
        listJob?.cancel()
        listJob = viewModelScope.launch(context = Dispatchers.IO) {
            repository.getSuras()
                .map { Result.Success(it) }
                .collectLatest(ProcessResultCoroutine(this@PageListViewModel))
        }
    }

    fun errorMessage(error: DataError): String = "Download failed: $error"

    /**
     * Counts pages the reader already holds; zero when pageCount is zero.
     */
    suspend fun countExistingPages(page: Page): Int =
        (0 until page.ayahCount).count { pageIndex -> reader.getCachedFile(page.id, pageIndex + 1) != null }

    // Downloads every page that isn't stored yet; stops at the first failed download.
    private suspend fun processPagesAsync(
        items: ArrayList<PageItem>,
        onDone: () -> Unit,
        onError: (Any?) -> Unit,
        onPage: (Int, Int) -> Unit
    ) {
        // An early return in the loop skips onDone, so onDone runs only after every page was
        // checked.
        items.forEach { item ->
            repeat(times = item.info.ayahCount) { pageIndex ->
                if (isLoadCancelled()) return
                onPage(item.info.id, pageIndex)
                // Pages the reader already returns are skipped; only missing ones are downloaded.
                reader.getCachedFile(item.info.id, pageIndex + 1) ?: run {
                    val result = download(item.info.id, pageIndex + 1)
                    // onError is suppressed when the load was cancelled, so a cancelled run
                    // reports nothing.
                    if (result is Result.Failure) {
                        if (!isLoadCancelled()) onError(result.error)
                        return
                    }
                }
            }
        }
        onDone()
    }

    /** The ayah's audio from the server into the cache; NETWORK when it can't be had or saved. */
    private suspend fun download(suraId: Int, ayahId: Int): Result<Unit> = try {
        if (reader.getAudioFile(suraId, ayahId) != null) Result.Success(Unit) else Result.Failure(DownloadError.NETWORK)
    } catch (e: IOException) {
        Result.Failure(DownloadError.NETWORK)
    } catch (e: HttpException) {
        Result.Failure(DownloadError.NETWORK)
    }

    /**
     * The state is read once inside the coroutine and written back whole, so changes made
     * meanwhile are overwritten.
     */
    private fun reloadPages() {
        setState(StateReducer.setRefreshing)
        viewModelScope.launch(context = Dispatchers.IO) {
            val state = currentState
            val updatedItems = ArrayList<PageItem>(state.items.size)
            state.items.forEach { item ->
                val currentCount = countExistingPages(page = item.info)
                updatedItems.add(
                    element = item.copy(
                        isSelected = item.isSelected && currentCount != item.info.ayahCount,
                        storedCount = currentCount
                    )
                )
            }
            val updatedState = state.copy(items = updatedItems, isLoading = false)
            setState { updatedState }
        }
    }

    /**
     * Only the job started by Confirm is checked; loads started by Reload are not tracked here.
     */
    private fun isLoadCancelled(): Boolean = loadJob?.isCancelled == true

    /**
     * Only changed items whose stored count differs from pageCount are fetched again. Each page
     * is shown as the range; when all are done the dialog closes and the list is counted again,
     * and a failure is shown as a message.
     */
    private suspend fun reloadChangedPages() {
        val items = currentState.items.filter { item ->
            item.isSelected && item.info.ayahCount != item.storedCount
        }
        processPagesAsync(
            items = ArrayList(items),
            onDone = { ActionDispatcher(this, 5)() },
            onError = { error ->
                setState(StateReducer.setIdle)
                setEvent(ShowError(errorMessage(error as DataError)))
            },
            onPage = { id, index -> setState(SetPageRange(id, index)) }
        )
    }
}

/** Why an ayah file could not be downloaded. */
enum class DownloadError : DataError { NETWORK }
