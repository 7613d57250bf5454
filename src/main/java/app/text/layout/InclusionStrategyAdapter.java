/*
 * Adapts a two-argument function to Layout.TextInclusionStrategy, so the platform can ask it
 * whether a segment's rectangle counts as inside the query area.
 */
package app.text.layout;

import android.graphics.RectF;
import android.text.Layout;
import app.functions.TwoArgFunction;

public final class InclusionStrategyAdapter implements Layout.TextInclusionStrategy {

    public final TwoArgFunction predicate;

    public InclusionStrategyAdapter(TwoArgFunction predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean isSegmentInside(RectF segmentRectF, RectF area) {
        // The function must return a non-null Boolean, because the result is cast and then
        // unboxed.
        return (Boolean) predicate.invoke(segmentRectF, area);
    }
}
