/*
 * Stateless singleton that forwards Canvas calls for z ordering, color fills with blend modes,
 * double rounded rectangles, render nodes and measured text runs; every method passes its
 * arguments straight through. Canvas expects enableZ and disableZ to be called in pairs around
 * drawing that uses z ordering.
 */
package app.text.layout;

import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RenderNode;
import android.graphics.text.MeasuredText;

public final class CanvasDrawHelper {
    public static final CanvasDrawHelper INSTANCE = new CanvasDrawHelper();

    public final void disableCanvasZ(Canvas canvas) {
        canvas.disableZ();
    }

    public final void drawColorWithBlendMode(Canvas canvas, int color, BlendMode blendMode) {
        canvas.drawColor(color, blendMode);
    }

    public final void drawColorLong(Canvas canvas, long color) {
        // The long value is a packed color that can carry its own color space, unlike an int ARGB
        // color.
        canvas.drawColor(color);
    }

    public final void drawColorLongWithBlendMode(Canvas canvas, long color, BlendMode blendMode) {
        canvas.drawColor(color, blendMode);
    }

    /**
     * Fills only the area between the outer and inner rounded rectangles; nothing is drawn where
     * the inner one lies.
     */
    public final void drawDoubleRoundRectRadii(Canvas canvas, RectF outer, float outerRx, float outerRy, RectF inner, float innerRx, float innerRy, Paint paint) {
        canvas.drawDoubleRoundRect(outer, outerRx, outerRy, inner, innerRx, innerRy, paint);
    }

    /**
     * Each radii array holds eight values, an x and a y radius for each corner.
     */
    public final void drawDoubleRoundRectArrays(Canvas canvas, RectF outer, float[] outerRadii, RectF inner, float[] innerRadii, Paint paint) {
        canvas.drawDoubleRoundRect(outer, outerRadii, inner, innerRadii, paint);
    }

    public final void drawRenderNodeOn(Canvas canvas, RenderNode renderNode) {
        canvas.drawRenderNode(renderNode);
    }

    /**
     * start and end must lie within contextStart and contextEnd; the context supplies surrounding
     * characters for shaping.
     */
    public final void drawMeasuredTextRun(Canvas canvas, MeasuredText measuredText, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        canvas.drawTextRun(measuredText, start, end, contextStart, contextEnd, x, y, isRtl, paint);
    }

    public final void enableCanvasZ(Canvas canvas) {
        canvas.enableZ();
    }
}
