package shared

import contract.PageListState
import model.PageItem

/**
 * Reducer of the loaded list (kind 9): the items replace the old ones and loading stops.
 */
class ListUpdate(private val items: List<PageItem>, private val kind: Int) : (PageListState) -> PageListState {
    /**
     * kind is not read here. The items replace the list wholesale.
     */
    override fun invoke(state: PageListState): PageListState = state.copy(items = items, isLoading = false)
}
