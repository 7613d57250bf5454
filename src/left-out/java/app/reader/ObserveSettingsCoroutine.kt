/*
 * Streams the settings store into OnSettingsChanged, and collectLatest drops handling that is
 * still running when newer settings arrive.
 */
package app.reader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ObserveSettingsCoroutine(private val state: ReaderViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        state.preferences
            .settingsStore
            .getData()
            .collectLatest(OnSettingsChanged(state))
}
