package wallpaper

import android.content.Context

/** The wallpapers screen's actions: load the list (again), or set a tapped wallpaper. */
sealed interface WallpapersEvent {
    /**
     * A single instance, dispatched on first show and again by the retry button.
     */
    data object Load : WallpapersEvent

    /**
     * Carries the Context the set needs along with the URL. Being a data class, two taps on the
     * same URL with the same Context are equal events.
     */
    data class Wallpaper(val url: String, val context: Context) : WallpapersEvent
}

/** The wallpapers' image URLs, or the error text of a failed load. */
data class WallpapersState(
    val wallpapers: List<String> = emptyList(),
    val error: String? = null,
)

/** Done: the tapped wallpaper is set (WallpaperDownloadCoroutine's OnboardingNavigationAction.Done). */
sealed interface WallpapersEffect {
    data object Done : WallpapersEffect
}
