package app.velvevio

import androidx.datastore.core.DataStore
import dc.AyahTextVisibilitySettings
import dc.AyahPlayerSettings
import dc.AyahTextSizeSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The reader settings as one value: the bundle's settings store holds the player settings, prefs
 * the text visibility and cache the text size.
 */
class ReaderSettings(
    val textVisibility: AyahTextVisibilitySettings,
    val textSize: AyahTextSizeSettings,
    val playerSettings: AyahPlayerSettings,
)

@Suppress("UNCHECKED_CAST")
private fun <T> DataStoreBundle.store(store: DataStore<*>): DataStore<T> = store as DataStore<T>

val DataStoreBundle.readerSettings: Flow<ReaderSettings>
    get() = combine(
        store<AyahTextVisibilitySettings>(prefs).data,
        store<AyahTextSizeSettings>(cache).data,
        store<AyahPlayerSettings>(settings).data,
    ) { textVisibility, textSize, playerSettings -> ReaderSettings(textVisibility, textSize, playerSettings) }

suspend fun DataStoreBundle.updatePlayerSettings(value: AyahPlayerSettings) {
    store<AyahPlayerSettings>(settings).updateData { value }
}

suspend fun DataStoreBundle.updateTextVisibilitySettings(value: AyahTextVisibilitySettings) {
    store<AyahTextVisibilitySettings>(prefs).updateData { value }
}

suspend fun DataStoreBundle.updateTextSizeSettings(value: AyahTextSizeSettings) {
    store<AyahTextSizeSettings>(cache).updateData { value }
}
