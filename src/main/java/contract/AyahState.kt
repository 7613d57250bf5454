package contract

import dc.AyahItem
import dc.AyahTextVisibilitySettings
import dc.AyahPlayerSettings
import dc.AyahTextSizeSettings

/**
 * The reader screen: the sura's ayahs, the text and player settings, which panel shows and the
 * player's position; [index] is the playing ayah, -1 before the first play.
 */
data class AyahState(
    val suraName: String,
    val recitations: List<AyahItem>,
    val textVisibility: AyahTextVisibilitySettings,
    val textSize: AyahTextSizeSettings,
    val playerSettings: AyahPlayerSettings,
    val showTextVisibility: Boolean,
    val showTextSize: Boolean,
    val progress: Long,
    val totalDuration: Long,
    val isPlaying: Boolean,
    val index: Int,
    val showPlayerSettings: Boolean,
    val showSuraInfo: Boolean,
    val showReciters: Boolean,
    val showAyahList: Boolean,
)
