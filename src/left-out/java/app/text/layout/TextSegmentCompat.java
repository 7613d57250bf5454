/*
 * Static wrappers for grapheme-cluster segment finding and cursor-anchor line bounds; they hold no
 * state.
 */
package app.text.layout;

import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.view.inputmethod.CursorAnchorInfo;
import paint.TextRunCursorSource;

public abstract class TextSegmentCompat {

    public static GraphemeClusterSegmentFinder createGraphemeClusterFinder(CharSequence charSequence, TextRunCursorSource textRunCursorSource) {
        return new GraphemeClusterSegmentFinder(charSequence, textRunCursorSource);
    }

    /**
     * Unchecked cast: obj must already be a SegmentFinder, or a ClassCastException is thrown.
     */
    public static SegmentFinder castToSegmentFinder(Object obj) {
        return (SegmentFinder) obj;
    }

    // Intentionally empty.
    public static void noOp() {}

    /**
     * Adds one visible line rectangle to the builder, in the order left, top, right, bottom.
     */
    public static void addLineBounds(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }
}
