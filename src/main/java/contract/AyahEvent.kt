/*
 * Reader actions that carry no values, each one a singleton object. As a sealed AyahAction
 * subclass, they go through the same dispatch as the actions with values, and a when over
 * AyahEvent can be exhaustive.
 */
package contract

import ayah.AyahAction

/**
 * The reader's actions that carry no value.
 */
sealed class AyahEvent : AyahAction() {
    object NavigateBack : AyahEvent()
    object HideTextVisibility : AyahEvent()
    object ShowTextVisibility : AyahEvent()
    object ShowTextSize : AyahEvent()
    object HideTextSize : AyahEvent()
    object Load : AyahEvent()
    object ShowAyahList : AyahEvent()
    object Next : AyahEvent()
    object Previous : AyahEvent()
    object ShowPlayerSettings : AyahEvent()
    object ShowSuraInfo : AyahEvent()
    object HideReciters : AyahEvent()
    object ShowReciters : AyahEvent()
}
