package app.reader

import androidx.compose.runtime.State
import app.analytics.AnalyticsReporter
import app.reader.model.ReaderState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class StateCollectorCoroutine(
    private val state: ReaderViewModel,
    private val onQuerySubmit: (String) -> Unit,
    private val onRetry: () -> Unit,
    private val analytics: AnalyticsReporter,
    private val onPageSelected: (Int, Int) -> Unit,
    private val onTextReady: (String) -> Unit,
    private val settingsState: State<ReaderState>
) : suspend (CoroutineScope) -> Unit {
    /**
     * collectLatest cancels an unfinished handler when a newer effect arrives, so a slow suspend
     * in the handler can drop work for the earlier effect.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        state.effects.collectLatest(
            IntentHandlerCoroutine(
                onQuerySubmit = onQuerySubmit,
                onRetry = onRetry,
                analytics = analytics,
                onPageSelected = onPageSelected,
                onTextReady = onTextReady,
                settingsState = settingsState
            )
        )
}
