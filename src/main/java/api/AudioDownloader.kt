package api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming

/**
 * The Quran audio server: one mp3 per ayah, named by sura and ayah number ("001002.mp3").
 */
interface AudioDownloader {
    /**
     * Streaming leaves the body unbuffered; the caller reads it and closes it.
     */
    @Streaming
    @GET("{fileName}")
    suspend fun downloadAudio(@Path("fileName") fileName: String): ResponseBody
}
