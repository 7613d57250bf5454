package app.ayah.ui

import contract.AyahEvent
import contract.UpdateBookmark
import kotlinx.coroutines.CoroutineScope
import local.BookmarkTransform

/**
 * Writes the bookmark of an [UpdateBookmark] event to the preferences store.
 */
internal class BookmarkUpdater(
  private val viewModel: AyahViewModel,
  private val input: AyahEvent,
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // [input] must be UpdateBookmark; the cast throws before any write otherwise.
    val bookmark = (input as UpdateBookmark).bookmark

    // The transform receives the current stored data and returns the new value.
    viewModel.preferences.bookmarkStore.updateData(BookmarkTransform(bookmark))
  }
}
