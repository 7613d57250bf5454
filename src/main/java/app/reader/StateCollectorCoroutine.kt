/*
 * Collects the view model's effects flow and passes each effect to a new IntentHandlerCoroutine
 * built from the same callbacks. With collectLatest, a handler still running when the next effect
 * arrives is cancelled. The handler reads the settings State only when it handles an effect, so
 * text output follows the settings current at that moment.
 */
package app.reader

import androidx.compose.runtime.State
import app.analytics.AnalyticsReporter
import app.reader.model.ReaderState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class StateCollectorCoroutine(
    private val viewModel: ReaderViewModel,
    private val onQuerySubmit: (String) -> Unit,
    private val onClose: () -> Unit,
    private val analytics: AnalyticsReporter,
    private val onPageSelected: (Int, Int) -> Unit,
    private val onTextReady: (String) -> Unit,
    private val settingsState: State<ReaderState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.effects.collectLatest(
            IntentHandlerCoroutine(
                onQuerySubmit = onQuerySubmit,
                onClose = onClose,
                analytics = analytics,
                onPageSelected = onPageSelected,
                onTextReady = onTextReady,
                settingsState = settingsState
            )
        )
}
