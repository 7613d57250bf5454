package app.velvevio;

import androidx.datastore.core.DataStore;

/**
 * Groups four DataStore instances so they can be passed as one value; it holds references only.
 */
public final class DataStoreBundle {
    public final DataStore prefs;
    public final DataStore settings;
    public final DataStore cache;
    public final DataStore state;
    public DataStoreBundle(DataStore prefsDataStore, DataStore settingsDataStore, DataStore cacheDataStore, DataStore stateDataStore) {
        this.prefs = prefsDataStore;
        this.settings = settingsDataStore;
        this.cache = cacheDataStore;
        this.state = stateDataStore;
    }
}
