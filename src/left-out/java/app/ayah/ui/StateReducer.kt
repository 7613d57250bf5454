package app.ayah.ui

import contract.AyahEvent
import contract.AyahState
import contract.DownloadAudio
import contract.SeekAudio

/**
 * Copies an [AyahState] with the values carried by an event; [kind] tells which event type [source] is.
 */
internal class StateReducer(
  private val source: AyahEvent,
  private val kind: Int,
) : (Any) -> Any {
  /**
   * Kind 0 expects DownloadAudio; any other kind is cast to SeekAudio and throws otherwise.
   */
  override fun invoke(it: Any): Any =
    when (kind) {
      // Marks loading and records which audio is being fetched.
      0 ->
        (it as AyahState).copy(

          isLoading = true,

          audioId = (source as DownloadAudio).audio.id,

        )
      else ->
        (it as AyahState).copy(

          suraFileProgress = (source as SeekAudio).position,

        )
    }
}
