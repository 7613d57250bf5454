/*
 * Read-only set view of a PersistentMap that shows either its entries or its keys, depending on
 * mode. Size always comes from the map. Iteration walks the map's trie with a TrieIterator fed
 * eight reusable TypedIterators, whose kind matches the view.
 */
package R;

import collections.BaseSet;

import java.util.Iterator;
import java.util.Map;

// Mode 0 views the map's entries, any other mode its keys.
public final class EntrySet extends BaseSet {
    public final int mode;
    public final PersistentMap map;

    @Override
    public final int getSize() {
        // Both views report the map's size, since each key gives exactly one entry.
        if (this.mode != 0) {
            PersistentMap map;
            map = this.map;
            return map.size;
        }
        PersistentMap map2;
        map2 = this.map;
        return map2.size;
    }

    @Override
    public final boolean contains(Object element) {
        boolean result;
        if (this.mode != 0) {
            result = this.map.containsKey(element);
            return result;
        }
        // An entry matches only if its key is present with an equal value.
        if (!(element instanceof Map.Entry)) {
            result = false;
            return result;
        }
        Map.Entry other = (Map.Entry) element;
        if (!(other != null)) {
            result = false;
            return result;
        }
        PersistentMap local;
        local = this.map;
        Object found = local.get(other.getKey());
        // A non-null stored value is compared with equals. A null from get does not by itself show
        // that the key is present, so when the entry's value is also null, containsKey settles it.
        // For example, with {a=null}, the entry (a,null) gives found null and value null,
        // containsKey(a) is true, and the result is true.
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
        ArrayIterator[] iterators;
        TrieNode root;
        switch (this.mode) {
            case 0:
                {
                    root = this.map.root;
                    // TrieIterator receives eight reusable leaf iterators; kind 0 makes each one
                    // yield KeyValueEntry objects.
                    iterators = new ArrayIterator[8];
                    int i;
                    i = 0;
                    while (i < 8) {
                        iterators[i] = new TypedIterator(0);
                        i++;
                    }
                    return new TrieIterator(root, iterators);
                }
            default:
                {
                    root = this.map.root;
                    iterators = new ArrayIterator[8];
                    int i;
                    i = 0;
                    while (i < 8) {
                        // Kind 1 makes the leaf iterators yield keys only.
                        iterators[i] = new TypedIterator(1);
                        i++;
                    }
                    return new TrieIterator(root, iterators);
                }
        }
    }

    public EntrySet(PersistentMap map, int mode) {
        this.mode = mode;
        this.map = map;
    }
}
