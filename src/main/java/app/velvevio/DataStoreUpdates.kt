package app.velvevio

import androidx.datastore.core.DataStore
import dc.CollectSource
import dc.ProducerSource
import dc.TransformSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The reader settings as one value: the bundle's settings store holds the player settings, prefs
 * the text visibility and cache the text size.
 */
class ReaderSettings(
    val textVisibility: CollectSource,
    val textSize: TransformSource,
    val playerSettings: ProducerSource,
)

/**
 * The cast is unchecked. A store of a different type fails only when its value is used as T.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> DataStoreBundle.store(store: DataStore<*>): DataStore<T> = store as DataStore<T>

/**
 * combine emits once all three stores have a value, and again whenever any one of them changes.
 */
val DataStoreBundle.readerSettings: Flow<ReaderSettings>
    get() = combine(
        store<CollectSource>(prefs).data,
        store<TransformSource>(cache).data,
        store<ProducerSource>(settings).data,
    ) { textVisibility, textSize, playerSettings -> ReaderSettings(textVisibility, textSize, playerSettings) }

/**
 * This replaces the whole stored value; the previous value is ignored.
 */
suspend fun DataStoreBundle.updatePlayerSettings(value: ProducerSource) {
    store<ProducerSource>(settings).updateData { value }
}

suspend fun DataStoreBundle.updateTextVisibilitySettings(value: CollectSource) {
    store<CollectSource>(prefs).updateData { value }
}

suspend fun DataStoreBundle.updateTextSizeSettings(value: TransformSource) {
    store<TransformSource>(cache).updateData { value }
}
