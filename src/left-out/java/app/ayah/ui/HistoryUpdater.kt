package app.ayah.ui

import contract.AyahEvent
import contract.UpdateHistory
import kotlinx.coroutines.CoroutineScope
import local.HistoryTransform

/**
 * Writes the history of an [UpdateHistory] event to the preferences store.
 */
internal class HistoryUpdater(
  private val viewModel: AyahViewModel,
  private val input: AyahEvent,
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // [input] must be UpdateHistory, or the cast throws before anything is written.
    viewModel.preferences.historyStore.updateData(HistoryTransform((input as UpdateHistory).history))
  }
}
