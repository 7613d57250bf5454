package contract

import ayah.AyahAction
import dc.AyahItem

data class PlaybackToggleAction(val isPlaying: Boolean) : AyahAction()

/**
 * The position is a Long, like AyahState.progress and totalDuration.
 */
data class SeekAction(val position: Long) : AyahAction()

/** Selects the ayah at [index] of the loaded list. */
data class SelectAyahAction(val index: Int) : AyahAction()

data class ShowAyahDetailsAction(val ayahItem: AyahItem) : AyahAction()
