/*
 * Two static LazyItemProvider constants, each pairing a fixed int key with a singleton content
 * object, created once at class load.
 */
package prayer.ui;

import composable.LazyItemProvider;

public abstract class EventKeys {
    public static final LazyItemProvider cardIcon;
    public static final LazyItemProvider listItem;

    static {
        cardIcon = new LazyItemProvider(-1126008469, CardIconContent.INSTANCE, false);
        listItem = new LazyItemProvider(-1607705645, PrayerListItem.INSTANCE, false);
    }
}
