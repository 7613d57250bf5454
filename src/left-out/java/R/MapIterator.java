/*
 * Single iterator type with two backends, chosen by the constructor. The builder constructor wraps
 * a BuilderIterator over eight EntryIterators that point back to this object, so the entries they
 * return can write through to the builder. The container constructor just adopts the container's
 * item iterator. hasNext, next and remove each dispatch on mode and cast the delegate to match.
 */
package R;

import builder.MapBuilder;

import items.Container;
import items.Item;

import java.util.Iterator;
import java.util.Map;

import stores.Source;

// Mode 0 walks a builder's entries, mode 1 a container's items.
public final class MapIterator implements Iterator, Source {
    public final int mode;
    public final Iterator delegate;

    @Override
    public boolean hasNext() {
        if (this.mode != 0) {
            return this.delegate.hasNext();
        } else {
            BuilderIterator builder;
            builder = (BuilderIterator) this.delegate;
            // Builder mode reads the delegate's hasMore flag directly.
            return builder.hasMore;
        }
    }

    @Override
    public Object next() {
        if (this.mode != 0) {
            Object obj = this.delegate.next();
            return (Item) obj;
        } else {
            BuilderIterator builder;
            builder = (BuilderIterator) this.delegate;
            Object obj = builder.next();
            return (Map.Entry) obj;
        }
    }

    @Override
    public void remove() {
        // Item iteration is read-only; builder mode hands removal to the BuilderIterator.
        if (this.mode != 0) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        } else {
            BuilderIterator builder;
            builder = (BuilderIterator) this.delegate;
            builder.remove();
        }
    }

    public MapIterator(MapBuilder map) {
        this.mode = 0;
        ArrayIterator[] iterators;
        iterators = new ArrayIterator[8];
        int i;
        i = 0;
        while (i < 8) {
            // Passing this before the delegate field is set works because EntryIterator only
            // stores the reference.
            iterators[i] = new EntryIterator(this);
            i++;
        }
        BuilderIterator builder;
        builder = new BuilderIterator(map, iterators);
        this.delegate = builder;
    }

    public MapIterator(Container container) {
        this.mode = 1;
        Iterator itemIterator;
        itemIterator = container.items.iterator();
        this.delegate = itemIterator;
    }
}
