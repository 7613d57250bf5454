/*
 * Collects the favorites flow for the given activity and hands each emission to OnFavoritesLoaded.
 * collectLatest cancels unfinished handling when a newer list arrives.
 */
package app.reader

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class LoadDataCoroutine(
    private val state: ReaderViewModel,
    private val activity: AppCompatActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        state.getFavorites(activity)
            .collectLatest(OnFavoritesLoaded(state))
}
