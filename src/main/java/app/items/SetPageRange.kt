/*
 * Reducer passed to setState; it copies the state with only range replaced by the two given
 * numbers.
 */
package app.items

import app.state.PageListState

class SetPageRange(
    private val firstPage: Int,
    private val lastPage: Int,
) : (PageListState) -> PageListState {

    override fun invoke(state: PageListState): PageListState =
        state.copy(range = Pair(firstPage, lastPage))
}
