/*
 * Thin BuilderIterator subclass that only forwards the builder and leaf iterators upward.
 */
package R;

import builder.MapBuilder;

public final class HashIterator extends BuilderIterator {
    public HashIterator(MapBuilder map, ArrayIterator[] iterators) {
        super(map, iterators);
    }
}
