/*
 * Thin static entry points for single-line BoringLayout work. The two factory methods forward to
 * PlatformApiCompat, and the fallback-spacing check reads the layout directly, so callers reach
 * these calls through one class.
 */
package app.text.layout;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class BoringLayoutCompat {
    /**
     * Arguments keep this method's order; PlatformApiCompat moves useFallbackLineSpacing to the
     * end, where the BoringLayout constructor expects it after ellipsizedWidth.
     */
    public static final BoringLayout createBoringLayoutCompat(CharSequence charSequence, TextPaint textPaint, int width, Layout.Alignment alignment, float spacingMult, float spacingAdd, BoringLayout.Metrics metrics, boolean includePad, boolean useFallbackLineSpacing, TextUtils.TruncateAt truncateAt, int ellipsizedWidth) {
        return PlatformApiCompat.createBoringLayout(charSequence, textPaint, width, alignment, spacingMult, spacingAdd, metrics, includePad, useFallbackLineSpacing, truncateAt, ellipsizedWidth);
    }

    /**
     * Returns null when the text is not boring, so callers need another layout path for that case.
     */
    public static final BoringLayout.Metrics getBoringMetricsCompat(CharSequence charSequence, TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic) {
        return PlatformApiCompat.getBoringMetrics(charSequence, textPaint, textDirectionHeuristic);
    }

    public static final boolean isFallbackSpacing(BoringLayout boringLayout) {
        return boringLayout.isFallbackLineSpacingEnabled();
    }
}
