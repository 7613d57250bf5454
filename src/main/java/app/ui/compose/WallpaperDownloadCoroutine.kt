package app.ui.compose

import android.app.WallpaperManager
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wallpaper.FlowSource
import wallpaper.WallpapersEffect
import wallpaper.WallpapersViewModel

/**
 * Coroutine that downloads the wallpaper at the source's URL and sets it as the device wallpaper,
 * then reports Done to the view model. The download and the setting run on the IO dispatcher.
 */
class WallpaperDownloadCoroutine(
    val presenter1: FlowSource,
    val presenter: WallpapersViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(claims: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // Fails with ClassCastException if the source is not a FlowSource.Wallpaper.
            val url = URL((presenter1 as FlowSource.Wallpaper).url)
            val concat = url.openConnection()
            val httpURLConnection = concat as HttpURLConnection
            // The 5000 ms limit covers only connecting; reading the stream has no timeout set here.
            httpURLConnection.connectTimeout = 5000
            httpURLConnection.doInput = true
            httpURLConnection.connect()
            val getter = httpURLConnection.inputStream
            // The stream is passed straight to WallpaperManager, so an I/O error during reading is
            // thrown from this call and Done is not emitted.
            WallpaperManager.getInstance((presenter1 as FlowSource.Wallpaper).context)
                .setStream(getter)
        }
        presenter.emit { WallpapersEffect.Done }
    }
}
