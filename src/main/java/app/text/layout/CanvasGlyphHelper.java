/*
 * Stateless singleton that passes glyph-run and nine-patch drawing straight to Canvas.
 */
package app.text.layout;

import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.fonts.Font;

public final class CanvasGlyphHelper {
    public static final CanvasGlyphHelper INSTANCE = new CanvasGlyphHelper();

    /**
     * positions holds an x and y pair per glyph, so it needs 2 * glyphCount entries from
     * positionOffset, while glyphIds needs glyphCount entries from glyphIdOffset.
     */
    public final void drawGlyphRun(Canvas canvas, int[] glyphIds, int glyphIdOffset, float[] positions, int positionOffset, int glyphCount, Font font, Paint paint) {
        canvas.drawGlyphs(glyphIds, glyphIdOffset, positions, positionOffset, glyphCount, font, paint);
    }

    public final void drawNinePatchRect(Canvas canvas, NinePatch ninePatch, Rect rect, Paint paint) {
        canvas.drawPatch(ninePatch, rect, paint);
    }

    /**
     * Same as the Rect form, but with float bounds.
     */
    public final void drawNinePatchRectF(Canvas canvas, NinePatch ninePatch, RectF rectF, Paint paint) {
        canvas.drawPatch(ninePatch, rectF, paint);
    }
}
