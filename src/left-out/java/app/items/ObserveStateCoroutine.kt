/*
 * Collects viewModel.effects with collectLatest and hands each effect to an EventHandlerCoroutine
 * built from the same three callbacks. A newer effect cancels handling of one still running.
 */
package app.items

import A.F_2
import app.navigation.RouteNavigationHandler
import host.BackCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ObserveStateCoroutine(
    val viewModel: PageListViewModel,
    val onNavigate: BackCallback,
    val onMessage: RouteNavigationHandler,
    val retryPolicy: F_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.effects.collectLatest(EventHandlerCoroutine(onNavigate, onMessage, retryPolicy))
    }
}
