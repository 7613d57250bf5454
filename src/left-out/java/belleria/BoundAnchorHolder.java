/*
 * Final AnchorHolder subclass carrying one Anchor, fixed at construction.
 */
package belleria;

public final class BoundAnchorHolder extends AnchorHolder {
    public final Anchor holder;

    public BoundAnchorHolder(Anchor holder) {
        this.holder = holder;
    }
}
