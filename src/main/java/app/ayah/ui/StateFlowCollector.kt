/*
 * Reports the list's first visible item index to onUpdate each time it changes. The index is read
 * through snapshotFlow, so Compose state changes drive the emissions. Collection suspends until
 * the calling coroutine is cancelled.
 */
package app.ayah.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class StateFlowCollector(
    private val pageLoader: LazyListState,
    private val onUpdate: (Int) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { pageLoader.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect { index ->
                onUpdate(index)
            }
    }
}
