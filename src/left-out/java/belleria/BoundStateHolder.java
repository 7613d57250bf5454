/*
 * Final StateHolder subclass carrying one HeldState, fixed at construction.
 */
package belleria;

public final class BoundStateHolder extends StateHolder {
    public final HeldState holder;

    public BoundStateHolder(HeldState holder) {
        this.holder = holder;
    }
}
