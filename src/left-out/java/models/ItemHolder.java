/*
 * Immutable pair of an item and its int index, both fixed at construction.
 */
package models;

import items.Item;

public final class ItemHolder {
    public final Item item;
    public final int index;

    public ItemHolder(Item item, int index) {
        this.index = index;
        this.item = item;
    }
}
