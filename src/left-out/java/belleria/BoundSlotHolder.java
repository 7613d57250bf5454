/*
 * Final SlotHolder subclass carrying one Slot, fixed at construction.
 */
package belleria;

public final class BoundSlotHolder extends SlotHolder {
    public final Slot holder;

    public BoundSlotHolder(Slot holder) {
        this.holder = holder;
    }
}
