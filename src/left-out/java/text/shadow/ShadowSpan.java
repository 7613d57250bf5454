/*
 * Character style that draws the text of its span with the shadow described by a ShadowParams.
 */
package text.shadow;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class ShadowSpan extends CharacterStyle {
    public final ShadowParams params;

    public ShadowSpan(ShadowParams shadowParams) {
        this.params = shadowParams;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        if (textPaint != null) {
            ShadowParams shadowParams = this.params;
            // The paint takes radius, dx, dy and color in that order, and a zero radius makes the
            // platform remove the shadow layer.
            textPaint.setShadowLayer(shadowParams.radius, shadowParams.offsetX, shadowParams.offsetY, shadowParams.color);
        }
    }
}
