package app.items

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.SavedStateHandle
import app.state.PageListState
import app.state.PageListEvent
import app.ui.PageListItem
import app.ui.Failure
import app.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class PageListViewModel(
    private val repository: PageRepository,
    private val source: PageSource,
    private val reader: PageReader,
    handle: SavedStateHandle,
    appPreferences: AppPreferences
) : BaseViewModel(appPreferences) {

    private val preferences = lookup<PageListPreferences>(handle)
    private var loadJob: Job? = null
    private var loaded: Boolean = false

    override fun onCleared() {
        loadJob?.cancel()
    }

    override fun initialState(): PageListState =
        PageListState(items = emptyList(), range = null, loading = false)

    override fun onEvent(event: PageListEvent) {
        when (event) {
            is PageListEvent.Init -> dispatch(event = Refresh)

            is PageListEvent.Select -> dispatch(event = ReducerFor(event = event))

            is PageListEvent.Open -> {
                setState(SetLoading)
                viewModelScope.launch(context = Dispatchers.IO) {
                    val request = event.request
                    repository.load(request)
                        .collectLatest { result -> reduce(result = result) }
                }
            }

            is PageListEvent.Close -> {
                // The background download is cancelled before the counts are recomputed, so
                // counting is not mixed with a running download.
                loadJob?.cancel()
                setState(SetIdle)
                reloadPages()
            }

            is PageListEvent.Stop -> {
                loadJob = viewModelScope.launch(context = Dispatchers.IO) { reloadChangedPages() }
            }

            is PageListEvent.Reload -> setState(ReducerFor(event = event))
        }
    }

    /**
     * Counts pages the reader already holds; zero when pageCount is zero.
     */
    private suspend fun countExistingPages(page: PageInfo): Int =
        (0 until page.pageCount).count { pageIndex -> reader.read(pageId = page.id, pageIndex = pageIndex) != null }

    // Downloads every page that isn't stored yet; stops at the first failed download.
    private suspend fun processPagesAsync(
        items: ArrayList<PageListItem>,
        onDone: () -> Unit,
        onError: (Any?) -> Unit,
        onPage: (Int, Int) -> Unit
    ) {
        // An early return in the loop skips onDone, so onDone runs only after every page was
        // checked.
        items.forEach { item ->
            repeat(times = item.info.pageCount) { pageIndex ->
                if (isLoadCancelled()) return
                onPage(item.info.id, pageIndex)
                // Pages the reader already returns are skipped; only missing ones are downloaded.
                reader.read(pageId = item.info.id, pageIndex = pageIndex) ?: run {
                    val client = source.remote.client
                    val result = client.execute(
                        { client.download(pageId = item.info.id, pageIndex = pageIndex) },
                        { client.describe(pageId = item.info.id, pageIndex = pageIndex) }
                    )
                    // onError is suppressed when the load was cancelled, so a cancelled run
                    // reports nothing.
                    if (result is Failure) {
                        if (!isLoadCancelled()) onError(result.error)
                        return
                    }
                }
            }
        }
        onDone()
    }

    /**
     * The state is read once inside the coroutine and written back whole, so changes made
     * meanwhile are overwritten.
     */
    private fun reloadPages() {
        setState(SetRefreshing)
        viewModelScope.launch(context = Dispatchers.IO) {
            val state = currentState()
            val updatedItems = ArrayList<PageListItem>(state.items.size)
            state.items.forEach { item ->
                val currentCount = countExistingPages(page = item.info)
                updatedItems.add(
                    element = item.copy(
                        changed = item.changed && currentCount != item.info.pageCount,
                        count = currentCount
                    )
                )
            }
            val updatedState = state.copy(items = updatedItems, loading = false)
            setState { updatedState }
        }
    }

    /**
     * Only the job started by Stop is checked; loads started by Open are not tracked here.
     */
    private fun isLoadCancelled(): Boolean = loadJob?.isCancelled == true

    /**
     * Only changed items whose stored count differs from pageCount are fetched again.
     */
    private suspend fun reloadChangedPages() {
        val items = currentState().items.filter { item ->
            item.changed && item.info.pageCount != item.count
        }
        processPagesAsync(
            items = ArrayList(items),
            onDone = {},
            onError = {},
            onPage = { _, _ -> }
        )
    }
}
