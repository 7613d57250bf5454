package contract

import dc.AyahItem

/**
 * One-off effects for the reader screen.
 */
sealed class AyahEffect {
    data class Message(val message: String) : AyahEffect()
    /**
     * This is an object, so it carries nothing. It is a different type from
     * AyahEvent.NavigateBack.
     */
    object NavigateBack : AyahEffect()
    /** Share this ayah's text. */
    data class Share(val ayahItem: AyahItem) : AyahEffect()
    /** Scroll the list to the ayah at [index]. */
    data class ScrollTo(val index: Int) : AyahEffect()
    data class ShowAyahDetails(val ayahItem: AyahItem) : AyahEffect()
}

/** Open the info of sura [suraId]. */
data class AyahDataEffect(val suraId: Int) : AyahEffect()
