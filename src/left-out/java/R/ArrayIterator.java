/*
 * Base for iterators over a slice of an array: the cursor runs from index up to end, and reset
 * points it at another array, so one instance can be reused.
 */
package R;

import java.util.Iterator;

import stores.Source;

public abstract class ArrayIterator implements Iterator, Source {
    public Object[] array;
    public int end;
    public int index;

    @Override
    public final boolean hasNext() {
        return this.index < this.end;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final void reset(Object[] array, int end, int index) {
        this.array = array;
        this.end = end;
        this.index = index;
    }

    public ArrayIterator() {
        // Starts on the empty node's buffer until reset is called.
        this.array = TrieNode.EMPTY.buffer;
    }
}
