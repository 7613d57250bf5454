/*
 * Turns a fixed kind number into a zero-argument action. Kinds 0 to 10 each dispatch one AyahEvent
 * to the view model, and kinds 7 and 8 both navigate back. Kind 11 and above, along with any
 * negative kind, do not dispatch anything. They only build an effect from the view model's route
 * and return it, so the caller must use the returned value.
 */
package app.ayah.ui

import contract.AyahDataEffect
import contract.AyahEvent
import contract.AyahSettingsEffect

/**
 * Forwards player actions from the UI to the view model and builds sura effects.
 */
class PlayerActionLambda(
    private val owner: PlayerViewModel,
    private val kind: Int,
) : () -> Any {
    /**
     * The result is whatever dispatch returns for kinds 0 to 10, or the new effect object for the
     * other kinds.
     */
    override fun invoke(): Any =
        when (kind) {
            0 -> owner.dispatch(action = AyahEvent.ShowAyahList)
            1 -> owner.dispatch(action = AyahEvent.Previous)
            2 -> owner.dispatch(action = AyahEvent.Next)
            3 -> owner.dispatch(action = AyahEvent.ShowTextVisibility)
            4 -> owner.dispatch(action = AyahEvent.ShowTextSize)
            5 -> owner.dispatch(action = AyahEvent.ShowSuraInfo)
            6 -> owner.dispatch(action = AyahEvent.ShowPlayerSettings)
            7 -> owner.dispatch(action = AyahEvent.NavigateBack)
            8 -> owner.dispatch(action = AyahEvent.NavigateBack)
            9 -> owner.dispatch(action = AyahEvent.HideTextVisibility)
            10 -> owner.dispatch(action = AyahEvent.HideTextSize)
            // The effect is created but not emitted here.
            11 -> AyahSettingsEffect(owner.route.suraName)
            else -> AyahDataEffect(owner.route.suraNumber)
        }
}
