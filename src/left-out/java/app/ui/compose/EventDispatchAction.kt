/*
 * Maps a numeric kind to a view-model event when invoked: kinds 0 and 1 both send Retry, and any
 * other kind sends RequestDelete.
 */
package app.ui.compose

import contract.BusinessEvent

class EventDispatchAction(
    private val target: ScreenViewModel,
    private val kind: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> target.onEvent(BusinessEvent.Retry)
            1 -> target.onEvent(BusinessEvent.Retry)
            else -> target.onEvent(BusinessEvent.RequestDelete)
        }
    }
}
