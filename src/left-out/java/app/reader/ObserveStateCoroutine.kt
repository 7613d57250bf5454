/*
 * Streams the state store into OnStateChanged, and collectLatest cancels handling of an older
 * value once a newer one is emitted.
 */
package app.reader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ObserveStateCoroutine(private val state: ReaderViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        state.preferences
            .stateStore
            .getData()
            .collectLatest(OnStateChanged(state))
}
