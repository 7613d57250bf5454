/*
 * Lookup table, indexed by AnchorPoint ordinal, that switches use for their case numbers: BASELINE
 * maps to 1, LINE_BOTTOM to 2, and any other constant to 0.
 */
package app.spannable;

import com.yandex.div.internal.spannable.BitmapImageSpan;

// Maps AnchorPoint ordinals to the case numbers used by switches over it
public abstract class AnchorPointSwitchMap {

    public static final int[] $SwitchMap$com$yandex$div$internal$spannable$BitmapImageSpan$AnchorPoint;

    static {
        int[] ordinals = new int[BitmapImageSpan.AnchorPoint.values().length];
        // Catching NoSuchFieldError leaves a missing constant's slot at 0 instead of failing class
        // initialization.
        try {
            ordinals[BitmapImageSpan.AnchorPoint.BASELINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[BitmapImageSpan.AnchorPoint.LINE_BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$yandex$div$internal$spannable$BitmapImageSpan$AnchorPoint = ordinals;
    }
}
