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
        val alp = viewModel
        // On failure, loading stops and the error is shown; the old items stay.
        if (result is Failure) {
            alp.setState(StateReducer.setLoading)
            alp.setEvent(ShowError(alp.errorMessage(result.error)))
            return
        }
        // Results that are neither Failure nor Success are ignored.
        if (result !is Success) {
            return
        }
        // Every item starts unselected, and its count comes from the existing pages.
        val wigh = (result.value as Iterable<*>).map { entry ->
            val page = entry as Page
            PageItem(
                page,
                false,
                alp.countExistingPages(page),
            )
        }
        alp.setState(ListUpdate(wigh, 9))
        // Scroll to the starting page only after the first loaded list
        if (alp.hasScrolled) {
            return
        }
        // The flag is set before the delay, so a result arriving during the delay cannot schedule
        // a second scroll.
        alp.hasScrolled = true
        // Waits briefly so the new list can be laid out before the scroll effect is sent.
        delay(100L)
        alp.setEffect(ActionDispatcher(alp, 4))
    }
}
