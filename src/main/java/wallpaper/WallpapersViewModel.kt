/*
 * Turns the wallpapers screen's events into work on viewModelScope. Load asks the prayer API for
 * the wallpaper list and puts it, or an error text, into state. A tapped wallpaper runs
 * WallpaperDownloadCoroutine, which is given the event and this view model.
 */
package wallpaper

import androidx.lifecycle.viewModelScope
import api.PrayerApiService
import app.presentation.AppPreferences
import app.ui.compose.WallpaperDownloadCoroutine
import base.BaseViewModel
import java.io.IOException
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * The wallpapers screen's view model: the list comes from the prayer API's wallpapers, a tapped
 * one is downloaded and set by [WallpaperDownloadCoroutine].
 */
class WallpapersViewModel(
    private val api: PrayerApiService,
    appPreferences: AppPreferences,
) : BaseViewModel<WallpapersEvent, WallpapersEffect, WallpapersState>(appPreferences) {

    override fun createInitialState(): WallpapersState = WallpapersState()

    override fun handleEvent(event: WallpapersEvent) {
        when (event) {
            WallpapersEvent.Load -> viewModelScope.launch {
                try {
                    val wallpapers = api.getWallpapers().data
                    // A success clears any earlier error, so a retry after a failure switches the
                    // screen back to the grid.
                    reduce { copy(wallpapers = wallpapers, error = null) }
                } catch (e: IOException) {
                    reduce { copy(error = e.message ?: e.toString()) }
                } catch (e: HttpException) {
                    // An HTTP error with an empty status message shows its code instead, for
                    // example "HTTP 404".
                    reduce { copy(error = e.message().ifEmpty { "HTTP ${e.code()}" }) }
                }
            }
            is WallpapersEvent.Wallpaper -> viewModelScope.launch(block = WallpaperDownloadCoroutine(event, this))
        }
    }
}
