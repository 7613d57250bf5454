/*
 * Immutable pair of an integer index and a boolean flag.
 */
package app.parcel;

public final class IndexFlag {
    public final boolean flag;
    public final int index;

    public IndexFlag(int i, int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }
}
