package contract

import model.PageItem

/**
 * The downloads screen: every sura with how many of its ayah audio files are stored, which suras
 * are chosen for download, the page (sura, ayah index) being downloaded and the download dialog.
 */
data class PageListState(
    val items: List<PageItem>,
    val range: Pair<Int, Int>?,
    val isLoading: Boolean,
    val dialog: DownloadDialog?,
)

/** The dialog shown while the chosen suras download. */
data object DownloadDialog

/** What the downloads screen sends to its view model. */
sealed interface PageAction {
    /** Loads the suras and counts their stored files. */
    data object Reload : PageAction

    /** Downloads the missing files of the chosen suras. */
    data object Confirm : PageAction

    /** Cancels the running download and counts the files again. */
    data object Cancel : PageAction
}

/** Chooses the sura for download, or unchooses it. */
data class PageClicked(val item: PageItem) : PageAction

/** An error to show as a message. */
data class ShowError(val message: String) : PageAction

/** One-off effects for the downloads screen. */
sealed interface PageListEffect

/**
 * Although declared outside the interface, it is in the same package, so it still counts as a
 * PageListEffect in exhaustive whens.
 */
data object NavigateBack : PageListEffect

/**
 * It carries text that is ready to show, like the ShowError action.
 */
data class ShowMessage(val message: String) : PageListEffect

/** Scroll the list to page (sura) [index], counted from one. */
data class ScrollToPage(val index: Int) : PageListEffect
