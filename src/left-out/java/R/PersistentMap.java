/*
 * Immutable hash map that holds a trie root and an entry count. Lookups and update hash the key,
 * with null hashing to 0, and start the trie at depth 0. update returns a new map built from the
 * trie's result, or this same map when put returns null.
 */
package R;

import collections.BaseMap;

import result.UpdateResult;

import values.MapValue;

public class PersistentMap extends BaseMap {
    public static final PersistentMap EMPTY;
    public final TrieNode root;
    public final int size;

    public PersistentMap(TrieNode root, int size) {
        this.root = root;
        this.size = size;
    }

    public final PersistentMap update(Object key, MapValue value) {
        int hash;
        if (key != null) {
            hash = key.hashCode();
        } else {
            hash = 0;
        }
        UpdateResult result;
        result = this.root.put(key, hash, 0, value);
        if (result == null) {
            return this;
        }
        // The new size adds the result's sizeDelta; for example, size 3 with a delta of 1 gives 4.
        PersistentMap updated = new PersistentMap((TrieNode) result.value, this.size + result.sizeDelta);
        return updated;
    }

    @Override
    public boolean containsKey(Object key) {
        int hash;
        if (key != null) {
            hash = key.hashCode();
        } else {
            hash = 0;
        }
        return this.root.containsKey(hash, 0, key);
    }

    @Override
    public Object get(Object key) {
        int hash;
        if (key != null) {
            hash = key.hashCode();
        } else {
            hash = 0;
        }
        return this.root.get(hash, 0, key);
    }

    static {
        TrieNode emptyNode;
        emptyNode = TrieNode.EMPTY;
        PersistentMap persistentMap = new PersistentMap(emptyNode, 0);
        EMPTY = persistentMap;
    }
}
