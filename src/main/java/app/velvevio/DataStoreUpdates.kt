/*
 * Joins three settings stores into one ReaderSettings flow and writes each store back. combine
 * emits only after all three stores have emitted, then again whenever any of them changes.
 */
package app.velvevio

import androidx.datastore.core.DataStore
import dc.AyahTextVisibilitySettings
import dc.AyahPlayerSettings
import dc.AyahTextSizeSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The reader settings as one value, read from the bundle's three settings stores. */
class ReaderSettings(
    val textVisibility: AyahTextVisibilitySettings,
    val textSize: AyahTextSizeSettings,
    val playerSettings: AyahPlayerSettings,
)

/**
 * This cast is unchecked: the caller must pass the store that holds T, or the mismatch shows up
 * only where the data is used.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> DataStoreBundle.store(store: DataStore<*>): DataStore<T> = store as DataStore<T>

/**
 * Each read builds a new flow, so every collector reads the stores on its own.
 */
val DataStoreBundle.readerSettings: Flow<ReaderSettings>
    get() = combine(
        store<AyahTextVisibilitySettings>(textVisibilityStore).data,
        store<AyahTextSizeSettings>(textSizeStore).data,
        store<AyahPlayerSettings>(playerSettingsStore).data,
    ) { textVisibility, textSize, playerSettings -> ReaderSettings(textVisibility, textSize, playerSettings) }

/**
 * Replaces the whole stored value and ignores the current one.
 */
suspend fun DataStoreBundle.updatePlayerSettings(value: AyahPlayerSettings) {
    store<AyahPlayerSettings>(playerSettingsStore).updateData { value }
}

suspend fun DataStoreBundle.updateTextVisibilitySettings(value: AyahTextVisibilitySettings) {
    store<AyahTextVisibilitySettings>(textVisibilityStore).updateData { value }
}

suspend fun DataStoreBundle.updateTextSizeSettings(value: AyahTextSizeSettings) {
    store<AyahTextSizeSettings>(textSizeStore).updateData { value }
}
