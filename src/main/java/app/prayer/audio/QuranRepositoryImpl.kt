package app.prayer.audio

import android.content.Context
import android.util.Log
import api.AudioDownloader
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * Downloads an ayah's audio into the cache's quran folder.
 */
class QuranRepositoryImpl(val audioDownloader: AudioDownloader, val context: Context) {

    /**
     * Both numbers are zero-padded to three digits, so sura 7 ayah 12 is "007012.mp3". Returns the
     * saved file, or null when the body could not be saved.
     */
    suspend fun getAudioFile(suraId: Int, ayahId: Int): File? {
        // Locale.US keeps the padded digits ASCII whatever the device locale, so the name matches
        // the one the downloader and the cache expect.
        val fileName = String.format(Locale.US, "%03d", suraId) + String.format(Locale.US, "%03d", ayahId) + ".mp3"
        return convert(audioDownloader.downloadAudio(fileName), fileName)
    }

    /** The ayah's audio file already in the cache, or null when it isn't there. */
    fun getCachedFile(suraId: Int, ayahId: Int): File? {
        // Must build the same name as getAudioFile, or a cached file is never found.
        val fileName = String.format(Locale.US, "%03d", suraId) + String.format(Locale.US, "%03d", ayahId) + ".mp3"
        return File("${context.cacheDir.absolutePath}/quran", fileName).takeIf { it.exists() }
    }

    private fun convert(data: ResponseBody, fileName: String): File? {
        // If the body can't be opened, null is returned before any file is touched.
        val inputStream = try {
            data.source().inputStream()
        } catch (e: Exception) {
            Log.e("quran_save_file", e.toString())
            return null
        }
        try {
            val folder = File("${context.cacheDir.absolutePath}/quran")
            if (!folder.exists()) {
                // If the folder can't be made, createNewFile below throws and the catch returns
                // null.
                folder.mkdir()
            }
            val fileDest = File(folder, fileName)
            // An existing file of that name is deleted first, so every download replaces the
            // previous copy.
            if (fileDest.exists()) {
                fileDest.delete()
            }
            fileDest.createNewFile()
            FileOutputStream(fileDest).use { fileOutputStream ->
                val buffer = ByteArray(4096)
                var read: Int
                while (true) {
                    read = inputStream.read(buffer)
                    if (read == -1) break
                    fileOutputStream.write(buffer, 0, read)
                }
                // Flushed before use closes the stream, so the returned file holds the whole body.
                fileOutputStream.flush()
            }
            return fileDest
        } catch (e: Exception) {
            Log.e("quran_save_file", e.toString())
            return null
        } finally {
            // The input stream is closed whether the copy succeeds or fails.
            inputStream.close()
        }
    }
}
