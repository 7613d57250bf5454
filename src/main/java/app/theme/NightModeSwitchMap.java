/*
 * Builds a table once at class load that maps NightMode ordinals to case numbers 1 to 3. Any
 * constant not listed keeps 0.
 */
package app.theme;

import ru.pelranex.appsmilekit_core.NightMode;

public abstract class NightModeSwitchMap {
    // Maps each NightMode ordinal to the case label used by switches over it.
    public static final int[] $SwitchMap$ru$pelranex$appsmilekit_core$NightMode;

    static {
        int[] is = new int[NightMode.values().length];
        // Each assignment is guarded, so a constant missing from the runtime enum leaves its slot
        // at 0 instead of failing class setup.
        try {
            is[NightMode.MODE_NIGHT_YES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[NightMode.MODE_NIGHT_NO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[NightMode.MODE_NIGHT_FOLLOW_SYSTEM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$pelranex$appsmilekit_core$NightMode = is;
    }
}
