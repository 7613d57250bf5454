/*
 * Finds the text range covered by a rectangle through the platform Layout.getRangeForRect. It
 * picks word or grapheme-cluster segments and wraps a caller predicate as the inclusion test.
 */
package app.text.layout;

import android.graphics.RectF;
import android.text.Layout;
import android.text.SegmentFinder;
import app.functions.TwoArgFunction;
import segment.SegmentFinderProvider;
import words.WordIterator;

public final class TextRangeFinder {
    public static final TextRangeFinder rangeFinder = new TextRangeFinder();

    public final int[] findRangesForRect(TextLayoutState state, RectF area, int granularity, TwoArgFunction inclusionStrategy) {
        Layout layout = state.layout;
        SegmentFinder segmentFinder;
        // Granularity 1 selects word segments built from the state's word boundaries; any other
        // value uses grapheme clusters measured with the state's paint.
        if (granularity == 1) {
            segmentFinder = SegmentFinderProvider.instance.create(new WordIterator(layout.getText(), state.getWordBoundaries()));
        } else {
            TextSegmentCompat.noOp();
            segmentFinder = TextSegmentCompat.castToSegmentFinder(TextSegmentCompat.createGraphemeClusterFinder(state.layout.getText(), state.textPaint));
        }
        // The platform returns an int pair holding start and end, or null when no segment is
        // included.
        return layout.getRangeForRect(area, segmentFinder, new InclusionStrategyAdapter(inclusionStrategy));
    }

}
