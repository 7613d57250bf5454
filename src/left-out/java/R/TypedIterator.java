/*
 * Reads an array of alternating keys and values, two slots per step, and returns the pair, the key
 * or the value according to kind.
 */
package R;

// Kind 0 yields entries, kind 1 keys, any other kind values.
public final class TypedIterator extends ArrayIterator {
    public final int kind;

    @Override
    public final Object next() {
        int idx;
        idx = this.index;
        switch (this.kind) {
            case 0:
                this.index = idx + 2;
                // At index 4, this reads array[4] as the key and array[5] as the value, then moves
                // on to 6.
                return new KeyValueEntry(this.array[idx], this.array[idx + 1]);
            case 1:
                this.index = idx + 2;
                return this.array[idx];
            default:
                this.index = idx + 2;
                return this.array[idx + 1];
        }
    }

    public TypedIterator(int kind) {
        this.kind = kind;
    }
}
