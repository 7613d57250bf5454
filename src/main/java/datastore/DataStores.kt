package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.datastore.StreamSerializer
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The reader's four JSON stores, one file each. Each delegate is read with its own entry of
 * [properties], as the bundle definition does: settings 0 (player settings), prefs 1 (text
 * visibility), cache 2 (text size), state 3 (last read ayah).
 */
object DataStores {
    /**
     * Each file name is one store's file; renaming it opens an empty store instead of the old
     * data.
     */
    val settingsDelegate: ReadOnlyProperty<Context, DataStore<Any>> =
        dataStore("ayah_player_settings.json", StreamSerializer.CONFIG_SERIALIZER)
    val prefsDelegate: ReadOnlyProperty<Context, DataStore<Any>> =
        dataStore("ayah_text_visibility_settings.json", StreamSerializer.DATA_SERIALIZER)
    val cacheDelegate: ReadOnlyProperty<Context, DataStore<Any>> =
        dataStore("ayah_text_size_settings.json", StreamSerializer.LIST_SERIALIZER)
    val stateDelegate: ReadOnlyProperty<Context, DataStore<Any>> =
        dataStore("last_read_ayah_position.json", StreamSerializer.RECORD_SERIALIZER)

    /**
     * Each delegate is read with the entry at its own index here; DataStoreBundle takes the stores
     * in another order, so reordering this array mismatches them.
     */
    val properties: Array<KProperty<*>> =
        arrayOf(DataStores::settingsDelegate, DataStores::prefsDelegate, DataStores::cacheDelegate, DataStores::stateDelegate)
}
