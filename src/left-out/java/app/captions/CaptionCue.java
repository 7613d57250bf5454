/*
 * Wraps a b_2 cue built from the given text, alignment, line, anchors and position, plus an
 * optional window color. An int position is kept beside it. FORMAT is one shared CueFormat created
 * with the value 23.
 */
package app.captions;

import app.text.layout.CueFormat;

import G1.b_2;

import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class CaptionCue {
    public static final CueFormat FORMAT = new CueFormat(23);
    public final b_2 cue;
    public final int position;

    public CaptionCue(SpannableStringBuilder spannableStringBuilder, Layout.Alignment alignment, float line,
                      int lineAnchor, float cuePosition, int positionAnchor, boolean windowColorSet, int windowColor,
                      int position) {
        // Without a window color the cue falls back to opaque black.
        int color = windowColorSet ? windowColor : -16777216;
        cue = new b_2(spannableStringBuilder, alignment,
                null, null, line, 0, lineAnchor, cuePosition, positionAnchor, Integer.MIN_VALUE,
                -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, windowColorSet,
                color, Integer.MIN_VALUE, 0.0f);
        this.position = position;
    }
}
