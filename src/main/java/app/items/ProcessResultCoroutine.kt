/*
 * Applies one loading result to the viewModel. A Failure empties the list and raises a ShowError
 * event. A Success becomes PageItems in a ListUpdate, and the first success also schedules the
 * starting-page scroll. Any other result is ignored.
 */
package app.items

import contract.ShowError
import result.Result
import result.Result.Failure
import result.Result.Success
import kotlinx.coroutines.delay
import model.PageItem
import shared.ListUpdate
import source.Page

class ProcessResultCoroutine(val viewModel: PageListViewModel) : suspend (Result<*>) -> Unit {
    override suspend fun invoke(result: Result<*>) {
        if (result is Failure) {
            // setLoading empties items and clears isLoading before the error message is sent.
            viewModel.setState(StateReducer.setLoading)
            viewModel.setEvent(ShowError(viewModel.errorMessage(result.error)))
            return
        }
        if (result !is Success) {
            return
        }
        // The value must be an Iterable of Page, and each page becomes a PageItem with false and
        // countExistingPages.
        val items = (result.value as Iterable<*>).map { entry ->
            val page = entry as Page
            PageItem(
                page,
                false,
                viewModel.countExistingPages(page),
            )
        }
        viewModel.setState(ListUpdate(items, 9))
        // Scroll to the starting page only after the first loaded list
        if (viewModel.hasScrolled) {
            return
        }
        // The flag is set before suspending, so a call that runs during the 100 ms delay returns
        // early and does not schedule a second scroll.
        viewModel.hasScrolled = true
        delay(100L)
        // The kind-4 dispatcher, when invoked, builds ScrollToPage from the route's suraId.
        viewModel.setEffect(ActionDispatcher(viewModel, 4))
    }
}
