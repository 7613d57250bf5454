package app.velvevio

import android.content.Context
import audio.AudioPlayer
import dao.SuraDao
import settings.PrefsHolder
import storage.Storage

/**
 * Holds shared dependencies only; it has no behaviour of its own.
 */
class SuraRepository(
    val suraDao: SuraDao, val storage: Storage,
    val prefsHolder: PrefsHolder, val audioPlayer: AudioPlayer,
    val context: Context
)
