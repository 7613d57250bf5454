/*
 * Pairs the current surah id with a SaveProgress event's value and hands the resulting Progress to
 * the progress store through a transform.
 */
package app.ayah.ui

import contract.AyahEvent
import contract.SaveProgress
import kotlinx.coroutines.CoroutineScope
import local.ProgressTransform
import model.Progress

/**
 * Writes the progress of the current surah to the preferences store.
 */
internal class ProgressUpdater(
  private val viewModel: AyahViewModel,
  private val input: AyahEvent,
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Any event other than SaveProgress throws here.
    val progress = Progress(viewModel.args.suraId, (input as SaveProgress).value)
    viewModel.preferences.progressStore.updateData(ProgressTransform(progress))
  }
}
