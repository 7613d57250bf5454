/*
 * Bundles one string hash and several ScreenState copies behind a single function type chosen by
 * kind. The companion gives each kind one shared instance.
 */
package app.ui.compose

import contract.ScreenState

class StateUpdater(
    private val kind: Int,
) : (Any?) -> Any {
    /**
     * Each branch casts the receiver, so a receiver of the wrong type throws ClassCastException.
     * Kinds 3 and 4 both set isEmpty to false.
     */
    override operator fun invoke(receiver: Any?): Any =
        when (kind) {
            0 -> (receiver as String).hashCode()
            1 -> (receiver as ScreenState).copy(isRefreshing = false)
            2 -> (receiver as ScreenState).copy(isEmpty = true)
            3 -> (receiver as ScreenState).copy(isEmpty = false)
            4 -> (receiver as ScreenState).copy(isEmpty = false)
            else -> (receiver as ScreenState).copy(isLoading = true, error = null)
        }

    companion object {
        /**
         * ListItemLookup kind 0 uses this to key items by their string hash.
         */
        val HASH_CODE = StateUpdater(0)
        val LOADING_STATE = StateUpdater(1)
        val ERROR_STATE = StateUpdater(2)
        val SUCCESS_STATE = StateUpdater(3)
        val EMPTY_STATE = StateUpdater(4)
        val RETRY_STATE = StateUpdater(5)
    }
}
