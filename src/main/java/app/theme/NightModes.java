/*
 * Caches the NightMode constants once, as an EnumEntries list built from values().
 */
package app.theme;

import kotlin.enums.EnumEntries;

import ru.pelranex.appsmilekit_core.NightMode;

public abstract class NightModes {
    public static final EnumEntries<NightMode> values;

    static {
        NightMode[] modes = NightMode.values();
        values = kotlin.enums.EnumEntriesKt.enumEntries(modes);
    }
}
