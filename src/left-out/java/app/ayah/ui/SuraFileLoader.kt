package app.ayah.ui

import contract.AyahEvent
import contract.DownloadAudio
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the audio file of the current surah and handles it on the main thread.
 */
internal class SuraFileLoader(
  private val viewModel: AyahViewModel,
  private val input: AyahEvent,
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Runs on the caller's dispatcher; the file is handed over only after this call returns.
    val file: File = viewModel.audioRepository.getAudioFile(
      viewModel.args.suraId,
      (input as DownloadAudio).audio.id
    )

    // The handler runs on the main thread, so it can touch UI state.
    withContext(Dispatchers.Main, SuraFileHandler(file, viewModel, input))
  }
}
