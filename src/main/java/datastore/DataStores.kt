package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.datastore.StreamSerializer
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The reader's four JSON stores, one file each. Each delegate is read with its own entry of
 * [properties], as the bundle definition does: player settings 0, text visibility 1, text size 2,
 * last read position 3.
 */
object DataStores {
    /**
     * Each delegate keeps one DataStore per file for the process, so reading it again gives the
     * same store.
     */
    val playerSettingsDelegate: ReadOnlyProperty<Context, DataStore<Any>> =
        dataStore("ayah_player_settings.json", StreamSerializer.PLAYER_SETTINGS_SERIALIZER)
    val textVisibilityDelegate: ReadOnlyProperty<Context, DataStore<Any>> =
        dataStore("ayah_text_visibility_settings.json", StreamSerializer.TEXT_VISIBILITY_SERIALIZER)
    val textSizeDelegate: ReadOnlyProperty<Context, DataStore<Any>> =
        dataStore("ayah_text_size_settings.json", StreamSerializer.TEXT_SIZE_SERIALIZER)
    val lastReadPositionDelegate: ReadOnlyProperty<Context, DataStore<Any>> =
        dataStore("last_read_ayah_position.json", StreamSerializer.LAST_READ_POSITION_SERIALIZER)

    /**
     * The order matters: QuranModule reads each delegate through properties at fixed indexes, so
     * reordering these entries must be matched there.
     */
    val properties: Array<KProperty<*>> = arrayOf(
        DataStores::playerSettingsDelegate,
        DataStores::textVisibilityDelegate,
        DataStores::textSizeDelegate,
        DataStores::lastReadPositionDelegate,
    )
}
