package app.ui.compose

import android.app.WallpaperManager
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wallpaper.WallpapersEvent
import wallpaper.WallpapersEffect
import wallpaper.WallpapersViewModel

/**
 * Coroutine that downloads the wallpaper at the source's URL and sets it as the device wallpaper,
 * then reports Done to the view model. The download and the setting run on the IO dispatcher.
 */
class WallpaperDownloadCoroutine(
    val wallpaper: WallpapersEvent,
    val viewModel: WallpapersViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // Fails with ClassCastException if the source is not a WallpapersEvent.Wallpaper.
            val url = URL((wallpaper as WallpapersEvent.Wallpaper).url)
            val httpURLConnection = url.openConnection() as HttpURLConnection
            // The 5000 ms limit covers only connecting; reading the stream has no timeout set here.
            httpURLConnection.connectTimeout = 5000
            httpURLConnection.doInput = true
            httpURLConnection.connect()
            // The stream is passed straight to WallpaperManager, so an I/O error during reading is
            // thrown from this call and Done is not emitted.
            WallpaperManager.getInstance(wallpaper.context)
                .setStream(httpURLConnection.inputStream)
        }
        viewModel.emit { WallpapersEffect.Done }
    }
}
