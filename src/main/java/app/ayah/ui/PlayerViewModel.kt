/*
 * Runs the ayah player screen. It keeps an AyahState and turns each AyahAction into a state
 * reduction, a one-off effect, a repository or preference write, or an ExoPlayer command, and it
 * owns the player from init until onCleared releases it. Load starts three IO coroutines that feed
 * the sura list, the stored reader settings and the playback position into state. Playing always
 * goes through PlayAyahAction: Next, Previous and SelectAyahAction re-dispatch it, and
 * loadSuraFile sets the index, fetches the audio file off the main thread, then gives it to the
 * player on Main.
 */
package app.ayah.ui

import androidx.lifecycle.viewModelScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.velvevio.DataStoreBundle
import app.velvevio.SuraRepository
import app.velvevio.readerSettings
import app.velvevio.updatePlayerSettings
import app.velvevio.updateTextSizeSettings
import app.velvevio.updateTextVisibilitySettings
import app.presentation.AppPreferences
import app.sura.SingleSura
import base.BaseViewModel
import ayah.AyahAction
import contract.AyahDataEffect
import contract.AyahEffect
import contract.AyahEvent
import contract.AyahState
import ayah.ChangeAyahTextSizeSettingsAction
import ayah.ChangeAyahTextVisibilitySettingsAction
import ayah.ChangeFavoriteAction
import ayah.PlayAyahAction
import contract.PlaybackToggleAction
import contract.SeekAction
import contract.SelectAyahAction
import ayah.ShareAyahAction
import contract.ShowAyahDetailsAction
import ayah.ShowMessageAction
import ayah.UpdateAyahPlayerSettingsAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dc.AyahTextVisibilitySettings
import dc.AyahPlayerSettings
import dc.AyahTextSizeSettings
import kotlin.math.abs

class PlayerViewModel(
    savedStateHandle: SavedStateHandle,
    val suraRepository: SuraRepository,
    val preferences: DataStoreBundle,
    val player: ExoPlayer,
    appPreferences: AppPreferences,
) : BaseViewModel<AyahAction, AyahEffect, AyahState>(appPreferences) {
    var released = false
    /**
     * Decoded from the navigation arguments. Its suraId and ayahId drive loadSura and
     * ShowSuraInfo.
     */
    val route: SingleSura = savedStateHandle.toRoute<SingleSura>()

    init {
        // The true argument lets the player handle audio focus itself.
        player.setAudioAttributes(
            AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(),
            true,
        )
        player.addListener(PlayerListener(this))
    }

    override fun createInitialState(): AyahState {
        // The index starts at -1. From this state Next targets recitation 0, and Previous wraps to
        // the last recitation. Playing an ayah sets the index to its place in the recitations.
        return AyahState(
            "",
            emptyList(),
            AyahTextVisibilitySettings(true, true, true),
            AyahTextSizeSettings(),
            AyahPlayerSettings(false, false),
            false,
            false,
            0L,
            0L,
            false,
            -1,
            false,
            false,
            false,
            false,
        )
    }

    /**
     * Actions with no branch here fall to else and are ignored.
     */
    override fun handleEvent(event: AyahAction) {
        when (event) {
            is ShowMessageAction -> showMessage(event.message)

            AyahEvent.NavigateBack -> emit { AyahEffect.NavigateBack }

            is ShowAyahDetailsAction -> emit(StateFactory(event, 3))

            AyahEvent.HideTextVisibility -> reduce { copy(showTextVisibility = false) }

            AyahEvent.ShowTextVisibility -> reduce { copy(showTextVisibility = true) }

            is ChangeAyahTextVisibilitySettingsAction -> updateTextVisibilitySettings(event)

            is ChangeAyahTextSizeSettingsAction -> updateTextSizeSettings(event)

            AyahEvent.ShowTextSize -> reduce { copy(showTextSize = true) }

            AyahEvent.HideTextSize -> reduce { copy(showTextSize = false) }

            // The three jobs run in parallel until viewModelScope is cancelled. The first two keep
            // collecting their flows, and trackProgress loops forever.
            AyahEvent.Load -> {
                viewModelScope.launch(Dispatchers.IO) { loadSura() }
                viewModelScope.launch(Dispatchers.IO) { loadState() }
                viewModelScope.launch(Dispatchers.IO) { trackProgress() }
            }

            is ShareAyahAction -> emit(StateFactory(event, 0))

            AyahEvent.ShowAyahList -> reduce { copy(showAyahList = true) }

            is PlayAyahAction -> loadSuraFile(event)

            // Next does not wrap. With 5 recitations at index 4, the target is 5, which fails the
            // check, so nothing plays. From the initial index of -1 it targets 0.
            AyahEvent.Next -> {
                val index = currentState.index + 1
                if (index < currentState.recitations.size) {
                    dispatch(PlayAyahAction(currentState.recitations[index]))
                }
            }

            is SeekAction -> {
                player.seekTo(event.position)
                reduce(StateReducer(event, 1))
            }

            // Below zero it wraps. With 5 recitations at index 0, the target is -1, so
            // recitations[4] plays.
            AyahEvent.Previous -> {
                val index = currentState.index - 1
                if (index >= 0) {
                    dispatch(PlayAyahAction(currentState.recitations[index]))
                } else {
                    dispatch(PlayAyahAction(currentState.recitations.last()))
                }
            }

            is PlaybackToggleAction -> {
                // A play request at the end restarts the ayah. For example, with duration 60000
                // and progress 59995 the gap is 5, which is at most 10, so playback seeks to 0
                // first.
                val shouldReplay = event.isPlaying && abs(
                    currentState.totalDuration - currentState.progress,
                ) <= 10L
                if (shouldReplay) {
                    player.seekTo(0L)
                    // Writing progress now stops the UI from showing the old end position until
                    // the next poll.
                    reduce { copy(progress = player.currentPosition) }
                }
                if (event.isPlaying) {
                    player.play()
                } else {
                    player.pause()
                }
            }

            AyahEvent.ShowPlayerSettings -> reduce { copy(showPlayerSettings = true) }

            AyahEvent.ShowSuraInfo -> {
                reduce { copy(showSuraInfo = true) }
                // The effect carries the route's suraId for the screen that shows the sura info.
                emit { AyahDataEffect(route.suraId) }
            }

            is UpdateAyahPlayerSettingsAction -> {
                updatePlayerSettings(event)
            }

            is ChangeFavoriteAction -> toggleFavoriteSura(event)

            AyahEvent.HideReciters -> reduce { copy(showReciters = false) }

            AyahEvent.ShowReciters -> reduce { copy(showReciters = true) }

            is SelectAyahAction -> {
                reduce { copy(showAyahList = false) }
                if (currentState.isPlaying) {
                    dispatch(PlayAyahAction(currentState.recitations[event.index]))
                }
                emit(StateFactory(event, 2))
            }

            else -> Unit
        }
    }

    /**
     * The message goes out as a one-off effect and is never stored in state.
     */
    private fun showMessage(message: String) {
        viewModelScope.launch(Dispatchers.IO) {
            emit { AyahEffect.Message(message) }
        }
    }

    // Emits again when a favorite of the sura changes, so the list shows the new marks. The first
    // load selects the route's ayah (0 opens the sura at its top).
    private suspend fun loadSura() {
        var opened = route.ayahId == 0
        suraRepository.getSura(route.suraId).collect { sura ->
            reduce { copy(suraName = sura.name, recitations = sura.ayah) }
            // If the route's ayah is not in the list, indexOfFirst gives -1 and coerceAtLeast
            // turns it into 0. For ayah numbers 1 to 10 and ayahId 7, the index is 6.
            if (!opened) dispatch(SelectAyahAction(sura.ayah.indexOfFirst { it.ayahNumber == route.ayahId }.coerceAtLeast(0)))
            opened = true
        }
    }

    private fun loadSuraFile(event: PlayAyahAction) {
        // The index changes before the audio is fetched, so Next and Previous count from this ayah
        // even if no file arrives. It is -1 if the ayah is not in recitations.
        reduce { copy(index = recitations.indexOfFirst { it.ayahNumber == event.ayahItem.ayahNumber }) }
        viewModelScope.launch(Dispatchers.IO) {
            // A null file ends the job quietly, and the player keeps whatever it had.
            val file = suraRepository.getAyahAudio(event.ayahItem) ?: return@launch
            val uri = android.net.Uri.fromFile(file)
            // Every player call in this class runs on Main, including those in init, handleEvent
            // and trackProgress.
            withContext(Dispatchers.Main) {
                player.setMediaItem(MediaItem.fromUri(uri))
                player.prepare()
                player.play()
            }
        }
    }

    /**
     * The new favourite mark reaches the UI through loadSura's flow, not through any reduction
     * here.
     */
    private fun toggleFavoriteSura(event: ChangeFavoriteAction) {
        viewModelScope.launch(Dispatchers.IO) {
            suraRepository.changeFavorite(event.ayahItem)
        }
    }

    /**
     * The three settings writers only persist their values. loadState's readerSettings collection
     * is what copies them back into state.
     */
    private fun updatePlayerSettings(event: UpdateAyahPlayerSettingsAction) {
        viewModelScope.launch(Dispatchers.IO) {
            preferences.updatePlayerSettings(event.ayahPlayerSettings)
        }
    }

    private fun updateTextVisibilitySettings(event: ChangeAyahTextVisibilitySettingsAction) {
        viewModelScope.launch(Dispatchers.IO) {
            preferences.updateTextVisibilitySettings(event.ayahTextVisibilitySettings)
        }
    }

    private fun updateTextSizeSettings(event: ChangeAyahTextSizeSettingsAction) {
        viewModelScope.launch(Dispatchers.IO) {
            preferences.updateTextSizeSettings(event.ayahTextSizeSettings)
        }
    }

    /**
     * Each stored-settings emission overwrites these three state fields.
     */
    private suspend fun loadState() {
        preferences.readerSettings.collect { settings ->
            reduce {
                copy(
                    textVisibility = settings.textVisibility,
                    textSize = settings.textSize,
                    playerSettings = settings.playerSettings,
                )
            }
        }
    }

    // Polls the player every 10 ms and publishes its position on the main thread.
    private suspend fun trackProgress() {
        while (true) {
            // delay is also where the loop notices cancellation of viewModelScope.
            delay(10L)
            withContext(Dispatchers.Main) {
                reduce { copy(progress = player.currentPosition) }
            }
        }
    }

    /**
     * After release the player cannot be used again, so it must not be shared beyond this view
     * model's life.
     */
    override fun onCleared() {
        player.stop()
        player.release()
    }
}
