/*
 * Mutable map entry handed out while iterating a MapBuilder. Its setValue writes the new value
 * through to the builder behind the owning MapIterator and keeps that iteration usable.
 */
package R;

import builder.MapBuilder;

import java.util.NoSuchElementException;

public final class MapEntry extends KeyValueEntry {
    public final MapIterator owner;
    /**
     * Local copy of the value that setValue updates and getValue reads.
     */
    public Object value;

    public MapEntry(MapIterator owner, Object key, Object value) {
        super(key, value);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object newValue) {
        Object oldValue;
        oldValue = this.value;
        this.value = newValue;
        BuilderIterator delegate;
        delegate = (BuilderIterator) this.owner.delegate;
        MapBuilder builder;
        builder = delegate.builder;
        Object key;
        key = this.key;
        // The builder is written only while the key is still in it; otherwise only the local value
        // changes.
        if (builder.containsKey(key)) {
            boolean hasMore;
            hasMore = delegate.hasMore;
            if (hasMore) {
                if (!hasMore) {
                    throw new NoSuchElementException();
                }
                ArrayIterator current = delegate.path[delegate.pathIndex];
                Object currentKey = current.array[current.index];
                builder.put(key, newValue);
                // The write may restructure the trie, so the iteration path is rebuilt from the current key.
                delegate.resetPath(currentKey != null ? currentKey.hashCode() : 0, builder.root, currentKey, 0);
            } else {
                builder.put(key, newValue);
            }
            // Matching the iterator's expected count to the builder's count after this write keeps
            // the iterator in step with it.
            delegate.expectedModCount = builder.modCount;
        }
        return oldValue;
    }
}
