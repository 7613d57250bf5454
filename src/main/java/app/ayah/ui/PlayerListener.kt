package app.ayah.ui

import androidx.media3.common.Player
import contract.AyahEvent

/**
 * Mirrors the player into the reader state: playing or not, the ayah's duration once ready, and
 * at the ayah's end the player settings: repeat plays it again, auto-scroll goes on to the next.
 */
class PlayerListener(private val owner: PlayerViewModel) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        owner.reduce { copy(isPlaying = isPlaying) }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // Read only once ready, because Media3 reports the duration as C.TIME_UNSET until the
            // media is prepared.
            Player.STATE_READY -> owner.reduce { copy(totalDuration = owner.player.duration) }
            Player.STATE_ENDED -> {
                val settings = owner.currentState.playerSettings
                // Repeat wins when both settings are on. With neither on, playback stays ended.
                if (settings.repeatEnable) {
                    // play() alone does not restart an ended player, so it seeks to the start
                    // first.
                    owner.player.seekTo(0L)
                    owner.player.play()
                } else if (settings.autoScrollEnable) {
                    owner.dispatch(AyahEvent.Next)
                }
            }
            else -> Unit
        }
    }
}
