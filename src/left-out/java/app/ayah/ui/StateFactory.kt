package app.ayah.ui

import contract.AyahEvent
import contract.DownloadAudio
import contract.MessageEffect
import contract.SelectItem
import contract.SelectionEffect
import contract.ShareAyah
import contract.ShareEffect
import contract.ShowMessage

/**
 * Builds the effect that belongs to an event; [kind] tells which event type [source] is.
 */
internal class StateFactory(
  private val source: AyahEvent,
  private val kind: Int,
) : () -> Any {
  /**
   * [kind] must match the type of [source]; a mismatch throws ClassCastException from the cast.
   */
  override fun invoke(): Any =
    when (kind) {
      0 -> ShareEffect((source as ShareAyah).content)
      // Download and select events both become a SelectionEffect carrying an id.
      1 -> SelectionEffect((source as DownloadAudio).audio.id)
      2 -> SelectionEffect((source as SelectItem).id)
      else -> MessageEffect((source as ShowMessage).message)
    }
}
