package app.ayah.ui

import ayah.AyahAction
import ayah.ShareAyahAction
import contract.AyahEffect
import contract.SelectAyahAction
import contract.ShowAyahDetailsAction

/**
 * Builds the effect that belongs to an action; [kind] tells which action type [source] is.
 */
internal class StateFactory(
  private val source: AyahAction,
  private val kind: Int,
) : () -> AyahEffect {
  /**
   * [kind] must match the type of [source]; a mismatch throws ClassCastException from the cast.
   */
  override fun invoke(): AyahEffect =
    when (kind) {
      0 -> AyahEffect.Share((source as ShareAyahAction).ayahItem)
      2 -> AyahEffect.ScrollTo((source as SelectAyahAction).index)
      else -> AyahEffect.ShowAyahDetails((source as ShowAyahDetailsAction).ayahItem)
    }
}
