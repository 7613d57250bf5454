package app.screen2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import result.Result

/** Follows the saved region while the lifecycle is at least RESUMED; none saved gives null. */
internal class SyncController(
    private val model: ScreenModel,
    private val lifecycleOwner: Lifecycle,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection stops below RESUMED and restarts on resume with the latest settings. Any
        // result other than Success gives a null regionId.
        model.repository.observeSettings().flowWithLifecycle(lifecycleOwner, Lifecycle.State.RESUMED).collectLatest { settings ->
            model.reduce { copy(regionId = (settings as? Result.Success)?.value?.regionId) }
        }
    }
}
