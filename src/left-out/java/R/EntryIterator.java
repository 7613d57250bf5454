/*
 * Reads an array of alternating keys and values, two slots per step. Each pair is returned as a
 * MapEntry tied to the owning MapIterator, so setValue can write back.
 */
package R;

public final class EntryIterator extends ArrayIterator {
    public final MapIterator owner;

    @Override
    public final Object next() {
        int idx;
        idx = this.index;
        this.index = idx + 2;
        Object key;
        key = this.array[idx];
        Object value;
        value = this.array[idx + 1];
        MapIterator mapIterator;
        mapIterator = this.owner;
        MapEntry mapEntry;
        mapEntry = new MapEntry(mapIterator, key, value);
        return mapEntry;
    }

    public EntryIterator(MapIterator owner) {
        this.owner = owner;
    }
}
