/*
 * Mutable set view over a MapBuilder that shows either entries or keys, selected by kind. Removals
 * and clear write through to the builder, adding is rejected, and size always equals the builder's
 * size. Entry iteration goes through MapIterator, so the entries it returns support setValue. Key
 * iteration uses a HashIterator over eight key-yielding TypedIterators.
 */
package R;

import builder.MapBuilder;

import collections.BaseMutableSet;

import java.util.Iterator;
import java.util.Map;

// Kind 0 views the builder's entries, any other kind its keys.
public final class MapView extends BaseMutableSet {
    public final int kind;
    public final MapBuilder map;

    public MapView(int kind, MapBuilder map) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final boolean add(Object element) {
        // Adding is unsupported for both kinds; in kind 0, a non-entry argument fails the cast
        // before the throw.
        if (kind != 0) {
            throw new UnsupportedOperationException();
        }
        Map.Entry entry;
        entry = (Map.Entry) element;
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getSize() {
        if (this.kind != 0) {
            MapBuilder map;
            map = this.map;
            return map.size;
        }
        MapBuilder map2;
        map2 = this.map;
        return map2.size;
    }

    @Override
    public final void clear() {
        // Both kinds clear the whole builder, since removing every key removes every entry.
        if (this.kind == 0) {
            MapBuilder map;
            map = this.map;
            map.clear();
        } else {
            MapBuilder map2;
            map2 = this.map;
            map2.clear();
        }
    }

    @Override
    public final boolean contains(Object element) {
        boolean result;
        if (this.kind != 0) {
            result = this.map.containsKey(element);
            return result;
        }
        if (!(element instanceof Map.Entry)) {
            result = false;
            return result;
        }
        Map.Entry other = (Map.Entry) element;
        if (!(other != null)) {
            result = false;
            return result;
        }
        MapBuilder map;
        map = this.map;
        // A null from get is confirmed with containsKey only when the entry's value is also null.
        // For example, with a builder holding {k=1}, entry (k,1) matches, (k,2) does not, and
        // (j,null) does not because j is absent.
        Object found = map.get(other.getKey());
        if (found != null) {
            result = found.equals(other.getValue());
        } else {
            if (!(other.getValue() == null)) {
                result = false;
            } else {
                result = this.map.containsKey(other.getKey());
            }
        }
        return result;
    }

    @Override
    public final Iterator iterator() {
        if (this.kind == 0) {
            MapBuilder map;
            map = this.map;
            return new MapIterator(map);
        }
        ArrayIterator[] iterators;
        iterators = new ArrayIterator[8];
        int i;
        i = 0;
        while (i < 8) {
            iterators[i] = new TypedIterator(1);
            i++;
        }
        MapBuilder map2;
        map2 = this.map;
        return new HashIterator(map2, iterators);
    }

    @Override
    public final boolean remove(Object element) {
        MapBuilder map;
        if (this.kind != 0) {
            map = this.map;
            // Checking first lets the method report whether a key was actually removed.
            if (map.containsKey(element)) {
                map.remove(element);
                return true;
            }
            return false;
        }
        if (!(element instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry) element;
        if (!(other != null)) {
            return false;
        }
        map = this.map;
        Object key = other.getKey();
        // Uses the builder's key-and-value remove and returns its result as is.
        return map.remove(key, other.getValue());
    }
}
