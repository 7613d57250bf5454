/*
 * Computes a layout size for a given number of text lines, using a style resolved once against the
 * layout direction in the constructor. On first use, lineOffset measures sample text to get a
 * first-line height and a step for each extra line, then stores both in fields so later calls skip
 * measuring. Each call combines the derived height with the incoming constraints, whose widths are
 * passed on together with that height and the constraints' maximum height.
 */
package text.layout;

import font.FontResolver;

import androidx.compose.ui.text.L_2;
import androidx.compose.ui.unit.LayoutDirection;

import unit.ConstraintsHelper;
import unit.ScreenDensity;

import style.StyleResolver;

public final class LineOffsetCache {
    public static LineOffsetCache instance;
    public final ScreenDensity density;
    public final FontResolver fontResolver;
    public final L_2 fullStyle;
    public float lineHeight;
    public float lineHeightStep;
    public final L_2 style;
    public final LayoutDirection layoutDirection;

    public LineOffsetCache(LayoutDirection layoutDirection, L_2 style, ScreenDensity density, FontResolver fontResolver) {
        this.layoutDirection = layoutDirection;
        this.style = style;
        this.density = density;
        this.fontResolver = fontResolver;
        this.fullStyle = StyleResolver.resolveDefaults(style, layoutDirection);
        // NaN marks both values as not yet measured. If either is still NaN, lineOffset measures
        // both and stores them again.
        this.lineHeightStep = Float.NaN;
        this.lineHeight = Float.NaN;
    }

    public final long lineOffset(int lineCount, long constraints) {
        float lineHeight = this.lineHeight;
        float lineHeightStep = this.lineHeightStep;
        int height = 0;
        if (Float.isNaN(lineHeight) || Float.isNaN(lineHeightStep)) {
            // Measure one sample line, then two, to get the first line height and the per-line step
            String sampleChar = TextSamples.sampleChar;
            long singleConstraints = com.google.android.play.core.appupdate.b_2.d(0, 0, 15);
            ScreenDensity density = this.density;
            lineHeight = com.google.android.play.core.appupdate.b_2.e(sampleChar, this.fullStyle, singleConstraints, density, this.fontResolver, null, 1, 96).b();
            String sampleLines = TextSamples.sampleLines;
            long doubleConstraints = com.google.android.play.core.appupdate.b_2.d(0, 0, 15);
            // The step is the two-line result minus the one-line result: for example, 38 minus 20
            // gives 18 for each line after the first.
            lineHeightStep = com.google.android.play.core.appupdate.b_2.e(sampleLines, this.fullStyle, doubleConstraints, density, this.fontResolver, null, 2, 96).b() - lineHeight;
            this.lineHeight = lineHeight;
            this.lineHeightStep = lineHeightStep;
        }
        if (lineCount != 1) {
            // Height is the first line plus one step per extra line. For example, 3 lines with 20
            // and 18 give round(20 + 18 * 2) = 56, which is then capped at the constraints'
            // maximum height.
            int rounded = Math.round(lineHeightStep * (lineCount - 1) + lineHeight);
            // A negative total, possible when lineCount is 0 or below and the step is larger than
            // the first line, leaves height at 0.
            if (rounded >= 0) {
                height = rounded;
            }
            int maxHeight = ConstraintsHelper.maxHeight(constraints);
            if (height > maxHeight) {
                height = maxHeight;
            }
        } else {
            // A count of exactly one line ignores the measured height and takes the constraints'
            // minimum height instead.
            height = ConstraintsHelper.minHeight(constraints);
        }
        int maxHeight = ConstraintsHelper.maxHeight(constraints);
        return com.google.android.play.core.appupdate.b_2.c(ConstraintsHelper.minWidth(constraints), ConstraintsHelper.maxWidth(constraints), height, maxHeight);
    }
}
