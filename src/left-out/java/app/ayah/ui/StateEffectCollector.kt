/*
 * Collects the view model's effect flow for as long as the calling coroutine runs. Each effect
 * goes to a single ActionEffectHandler built with the given callbacks, list state and state
 * holder.
 */
package app.ayah.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import app.ayah.state.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class StateEffectCollector(
    private val effectSource: AyahViewModel,
    private val onMessage: (String) -> Unit,
    private val onDismiss: () -> Unit,
    private val pageLoader: LazyListState,
    private val onCopy: (String) -> Unit,
    private val onSelect: (Int) -> Unit,
    private val stateHolder: State<UiState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val handler =
            ActionEffectHandler(
                onMessage = onMessage,
                onDismiss = onDismiss,
                pageLoader = pageLoader,
                onCopy = onCopy,
                onSelect = onSelect,
                stateHolder = stateHolder,
            )
        // When a newer effect arrives, collectLatest cancels any handler call still running for
        // the earlier one. This call returns only when the flow completes or the coroutine is
        // cancelled.
        effectSource.effects.collectLatest(handler)
    }
}
