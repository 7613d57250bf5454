/*
 * Coroutine body that reads the repository's data store while the lifecycle is at least RESUMED.
 * Each value it emits becomes alarmTypes in the screen state, and copy keeps every other field.
 */
package app.screen2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class DataCollector(
    private val model: ScreenModel,
    private val lifecycleOwner: Lifecycle,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The alarm type of each prayer, as the alarm settings store holds it.
        val dataFlow = model.repository.dataStore.data
        val flowAtLifecycle = dataFlow.flowWithLifecycle(
            lifecycleOwner,
            Lifecycle.State.RESUMED,
        )
        // flowWithLifecycle stops collecting below RESUMED and starts again on return.
        // collectLatest drops work on an older value once a newer one arrives.
        flowAtLifecycle.collectLatest { alarmTypes -> model.reduce { copy(alarmTypes = alarmTypes) } }
    }
}
