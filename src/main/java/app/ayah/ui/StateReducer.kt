package app.ayah.ui

import ayah.AyahAction
import contract.AyahState
import contract.SeekAction

/**
 * Copies an [AyahState] with the values carried by an action; [kind] tells which action type
 * [source] is.
 */
internal class StateReducer(
  private val source: AyahAction,
  private val kind: Int,
) : (AyahState) -> AyahState {
  /**
   * Kind 1 expects SeekAction and throws otherwise.
   */
  override fun invoke(it: AyahState): AyahState =
    it.copy(progress = (source as SeekAction).position)
}
