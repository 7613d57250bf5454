/*
 * Builds a cold flow from a SavePlayback event's ayah and playing flag plus the surah id and data
 * source, then collects it with a PlaybackCollector tied to the view model.
 */
package app.ayah.ui

import contract.AyahEvent
import contract.SavePlayback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import local.PlaybackSaveBlock

/**
 * Saves the playback position of the current surah and collects the result in [PlaybackCollector].
 */
internal class PlaybackUpdater(
  private val viewModel: AyahViewModel,
  private val input: AyahEvent,
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val playbackRepository = viewModel.playbackRepository
    val suraId = viewModel.args.suraId
    // Throws ClassCastException when the event is not a SavePlayback.
    val playback = (input as SavePlayback).playback
    val ayah = playback.ayah
    val isPlaying = playback.isPlaying
    val dataSource = playbackRepository.dataSource

    val flow = flow(PlaybackSaveBlock(isPlaying, dataSource, suraId, ayah))

    // collectLatest cancels handling of an older emission once a newer one arrives.
    flow.collectLatest(PlaybackCollector(viewModel))
  }
}
