/*
 * Holds nine fixed transforms selected by kind, each exposed as a companion instance of arity 1.
 * Kinds 0 and 1 unwrap a Number to Int, kind 2 hashes a PageItem, and kinds 3 to 8 return a
 * changed copy of a PageListState.
 */
package app.items

import contract.PageListState
import kotlin.jvm.internal.Lambda
import model.PageItem

class StateReducer(arity: Int, val kind: Int) : Lambda<Any>(arity), (Any?) -> Any {
    override fun invoke(param: Any?): Any = when (kind) {
        0 -> (param as Number).toInt()
        1 -> (param as Number).toInt()
        2 -> (param as PageItem).hashCode()
        // clearSelection maps here and only sets isLoading. setRefreshing, kind 8, takes the else
        // branch with the same result.
        3 -> (param as PageListState).copy(isLoading = true)
        // This is setLoading: it returns the state with no items and isLoading false.
        4 -> (param as PageListState).copy(
            items = emptyList(),
            isLoading = false
        )
        // Kinds 5, 6 and 7 (setError, setIdle, setEmpty) all only clear the dialog.
        5 -> (param as PageListState).copy(dialog = null)
        6 -> (param as PageListState).copy(dialog = null)
        7 -> (param as PageListState).copy(dialog = null)
        else -> (param as PageListState).copy(isLoading = true)
    }

    companion object {
        @JvmField
        val identity = StateReducer(1, 0)

        @JvmField
        val idHash = StateReducer(1, 1)

        @JvmField
        val markLoaded = StateReducer(1, 2)

        @JvmField
        val clearSelection = StateReducer(1, 3)

        @JvmField
        val setLoading = StateReducer(1, 4)

        @JvmField
        val setError = StateReducer(1, 5)

        @JvmField
        val setIdle = StateReducer(1, 6)

        @JvmField
        val setEmpty = StateReducer(1, 7)

        @JvmField
        val setRefreshing = StateReducer(1, 8)
    }
}
