@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.compose

import android.app.WallpaperManager
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import wallpaper.FlowSource

/**
 * Coroutine that downloads the wallpaper at the source's URL and sets it as the device wallpaper,
 * then reports Done to the view model.
 */
class WallpaperDownloadCoroutine(
    val presenter1: FlowSource,
    val presenter: ScreenViewModel,
    presenter2: Continuation<Any?>?,
) : SuspendLambda(2, presenter2), Function2<Any?, Any?, Any?> {
    override fun create(
        claims: Any?,
        map: Continuation<*>,
    ): Continuation<Unit> {
        return WallpaperDownloadCoroutine(presenter1, presenter, map as Continuation<Any?>)
    }

    override fun invoke(
        claims: Any?,
        map: Any?,
    ): Any? {
        val coroutine = create(claims as CoroutineScope, map as Continuation<*>) as WallpaperDownloadCoroutine
        coroutine.invokeSuspend(Result.success(Unit))
        return Unit
    }

    public override fun invokeSuspend(claims: Result<Any?>): Any? {
        // Rethrows a failure delivered by the caller before any work starts.
        claims.getOrThrow()
        // Fails with ClassCastException if the source is not a FlowSource.Wallpaper.
        val url = URL((presenter1 as FlowSource.Wallpaper).url)
        val concat = url.openConnection()
        val httpURLConnection =
            FirebasePerfUrlConnection.instrument(concat) as HttpURLConnection
        // The 5000 ms limit covers only connecting; reading the stream has no timeout set here.
        httpURLConnection.connectTimeout = 5000
        httpURLConnection.doInput = true
        httpURLConnection.connect()
        val getter = httpURLConnection.inputStream
        // The stream is passed straight to WallpaperManager, so an I/O error during reading is
        // thrown from this call and Done is not emitted.
        WallpaperManager.getInstance((presenter1 as FlowSource.Wallpaper).context)
            .setStream(getter)
        presenter.emit(OnboardingNavigationAction.Done)
        return Unit
    }
}
