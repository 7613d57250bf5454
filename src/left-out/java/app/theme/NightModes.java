package app.theme;

import enums.EnumEntries;

import locale.LocaleUtils;

import ru.pelranex.appsmilekit_core.NightMode;

public abstract class NightModes {
    public static final EnumEntries values;

    static {
        // Built once at class load from every NightMode constant.
        NightMode[] modes = NightMode.values();
        values = LocaleUtils.entriesOf(modes);
    }
}
