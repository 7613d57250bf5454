/*
 * Immutable holder for four DataStore references. The constructor takes them in field order, and
 * since all four share one type, swapping two arguments still compiles but mislabels the stores.
 */
package app.velvevio;

import androidx.datastore.core.DataStore;

public final class DataStoreBundle {
    public final DataStore textVisibilityStore;
    public final DataStore playerSettingsStore;
    public final DataStore textSizeStore;
    public final DataStore lastReadPositionStore;
    public DataStoreBundle(DataStore textVisibilityStore, DataStore playerSettingsStore,
            DataStore textSizeStore, DataStore lastReadPositionStore) {
        this.textVisibilityStore = textVisibilityStore;
        this.playerSettingsStore = playerSettingsStore;
        this.textSizeStore = textSizeStore;
        this.lastReadPositionStore = lastReadPositionStore;
    }
}
