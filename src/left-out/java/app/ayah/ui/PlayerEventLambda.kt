/*
 * Turns a fixed kind number into a one-argument handler whose argument type depends on the kind.
 * Kinds 0 to 8 cast the argument to the matching item, flag, number or settings type and dispatch
 * the action built from it. Kinds 9 and up, and any negative kind, instead take an AyahState and
 * return a copy with the player's current position or duration, leaving the dispatching to the
 * caller. A wrong argument type fails at the cast with a ClassCastException.
 */
package app.ayah.ui

import contract.AyahState
import ayah.ChangeAyahTextSizeSettingsAction
import ayah.ChangeAyahTextVisibilitySettingsAction
import ayah.ChangeFavoriteAction
import ayah.PlayAyahAction
import contract.PlaybackToggleAction
import contract.SeekAction
import contract.SelectReciterAction
import ayah.ShareAyahAction
import ayah.UpdateAyahPlayerSettingsAction
import dc.AyahItem
import dc.AyahTextVisibilitySettings
import dc.AyahPlayerSettings
import dc.AyahTextSizeSettings

/**
 * Forwards player events from the UI to the view model and builds progress state updates.
 */
class PlayerEventLambda(
    private val owner: PlayerViewModel,
    private val kind: Int,
) : (Any?) -> Any {
    /**
     * The argument is untyped, so the caller must pass the type its kind expects.
     */
    override fun invoke(p1: Any?): Any =
        when (kind) {
            0 -> owner.dispatch(ChangeFavoriteAction(p1 as AyahItem))
            1 -> owner.dispatch(ShareAyahAction(p1 as AyahItem))
            2 -> owner.dispatch(PlayAyahAction(p1 as AyahItem))
            3 -> owner.dispatch(PlaybackToggleAction(p1 as Boolean))
            // Casting to Number accepts any boxed numeric type. For example, an Int 5000 becomes
            // the Long 5000 for the seek.
            4 -> owner.dispatch(SeekAction((p1 as Number).toLong()))
            5 -> owner.dispatch(ChangeAyahTextVisibilitySettingsAction(p1 as AyahTextVisibilitySettings))
            6 -> owner.dispatch(ChangeAyahTextSizeSettingsAction(p1 as AyahTextSizeSettings))
            7 -> owner.dispatch(UpdateAyahPlayerSettingsAction(p1 as AyahPlayerSettings))
            8 -> owner.dispatch(SelectReciterAction((p1 as Number).toInt()))

            // Kind 9 and the else branch both return the same progress copy.
            9 ->
                (p1 as AyahState).copy(
                    progress = owner.player.currentPosition,
                )

            // Only kind 10 reads the duration.
            10 ->
                (p1 as AyahState).copy(
                    totalDuration = owner.player.duration,
                )

            else ->
                (p1 as AyahState).copy(
                    progress = owner.player.currentPosition,
                )
        }
}
