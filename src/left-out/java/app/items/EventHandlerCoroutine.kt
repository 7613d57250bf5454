/*
 * Routes each PageListEffect to a callback: NavigateBack calls onNavigate, ShowMessage hands its
 * message to onMessage, and ScrollToPage becomes a zero-based position for F_2.i with retryPolicy.
 * Any other effect is ignored.
 */
package app.items

import A.F_2
import app.navigation.RouteNavigationHandler
import contract.NavigateBack
import contract.PageListEffect
import contract.ScrollToPage
import contract.ShowMessage
import host.BackCallback
import kotlin.math.max

class EventHandlerCoroutine(
    val onNavigate: BackCallback,
    val onMessage: RouteNavigationHandler,
    val retryPolicy: F_2,
) : suspend (PageListEffect) -> Unit {
    override suspend fun invoke(event: PageListEffect) {
        if (event == NavigateBack) {
            onNavigate()
        } else if (event is ShowMessage) {
            onMessage(event.message)
        } else if (event is ScrollToPage) {
            // Pages are numbered from one, list positions from zero
            val index = max(event.index - 1, 0)
            F_2.i(retryPolicy, index)
        }
    }
}
