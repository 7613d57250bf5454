/*
 * Builds a recitation file path from surah and ayah numbers and fetches it through the source's
 * downloader.
 */
package app.prayer.audio

import java.util.Locale

internal object AyahAudioLoader {
    suspend fun load(surah: Int, ayah: Int, audioSource: AudioSource): Any? {
        val surahFormatNumber = String.format(Locale.US, "%03d", surah)
        val ayahFormatNumber = String.format(Locale.US, "%03d", ayah)
        // Surah 2, ayah 255 gives mishary/002255.mp3.
        val path = "mishary/$surahFormatNumber$ayahFormatNumber.mp3"
        return audioSource
            .downloader
            .download(path)
    }
}
