package app.reader.model

import app.ayah.AyahItem
import dc.AyahTextVisibilitySettings
import dc.Sura

/**
 * The favourites screen: the suras holding favourite ayahs, each with only those ayahs, and the
 * text settings that shape a shared ayah.
 */
data class ReaderState(
    val items: List<Sura>,
    val textSettings: AyahTextVisibilitySettings,
)

/** What the favourites screen sends to its view model. */
sealed interface ReaderEvent

/** Starts loading the favourites and the text settings. */
data object LoadFavorites : ReaderEvent

/**
 * The top bar's back; the view model answers with Close rather than leaving the screen itself.
 */
data object BackClicked : ReaderEvent

/** Share this ayah. */
data class ItemAction(val item: AyahItem) : ReaderEvent

/** Unfavourite this ayah. */
data class FavoriteAction(val item: AyahItem) : ReaderEvent

/** Open the reader at this ayah. */
data class ScreenEvent(val suraNumber: Int, val ayahNumber: Int) : ReaderEvent

/** One-off effects for the favourites screen. */
sealed interface ReaderAction

data class OpenPage(val route: String) : ReaderAction

data object Close : ReaderAction

/**
 * Carries the sura and ayah numbers from ScreenEvent unchanged.
 */
data class PageSelected(val suraNumber: Int, val ayahNumber: Int) : ReaderAction

/**
 * Carries the ayah from ItemAction; the screen turns its text into a share intent.
 */
data class TextReady(val ayah: AyahItem) : ReaderAction
