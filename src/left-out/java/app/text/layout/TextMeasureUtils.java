/*
 * Measures text and maps screen rectangles to character offsets on a laid-out line. measureText
 * builds ink bounds, splitting Spanned text at the edges of metric-affecting spans.
 * getLineIndexForOffset picks a line for an offset that sits on a line boundary.
 * findCharOffsetInLine fills an array with the left and right edge of each character, splits the
 * line into bidi runs and, run by run, looks for the first segment range that the caller's
 * predicate accepts inside a rectangle. getOffsetX reads that edge array, and hasSpanOfType checks
 * a Spanned for any span of one class.
 */
package app.text.layout;

import ads.client.ViewStateHelper;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import app.renrovio.ui.DispatchLambda;
import ranges.AscendingIntRange;
import ranges.IntProgression;
import segment.LineOffsetResolver;

import java.text.Bidi;

public abstract class TextMeasureUtils {

    public static final TextMetricsHelper metricsHelper = new TextMetricsHelper();

    /**
     * Returns a new Rect. On the span path, right is the summed width of all stretches with left
     * at 0, while top and bottom are the extremes over the stretches; because the Rect starts at
     * zero, top is at most 0 and bottom at least 0.
     */
    public static final Rect measureText(
            TextPaint textPaint,
            CharSequence text,
            int start,
            int end) {
        Rect bounds;
        // Starting the search at start - 1 lets a span that begins exactly at start count as a
        // transition; when no transition falls before end, the whole range is measured with the
        // plain paint.
        if (((text instanceof Spanned)
                && (((Spanned) text).nextSpanTransition(start - 1, end, MetricAffectingSpan.class) != end))) {
            bounds = new Rect();
            Rect currentBounds = new Rect();
            TextPaint workPaint = new TextPaint();
            int offset = start;
            // Each pass covers one stretch [offset, spanEnd) over which the set of
            // metric-affecting spans does not change. Example: spans break range 0..10 at 4, so
            // the passes measure 0..4 and then 4..10, and right becomes the sum of both widths.
            while (offset < end) {
                int spanEnd = ((Spanned) text).nextSpanTransition(offset, end, MetricAffectingSpan.class);
                MetricAffectingSpan[] spans =
                        ((Spanned) text).getSpans(offset, spanEnd, MetricAffectingSpan.class);
                // Resetting to the base paint on each pass stops one stretch's span styling from
                // carrying into the next.
                workPaint.set(textPaint);
                for (MetricAffectingSpan span : spans) {
                    // Zero-length spans are skipped so they do not restyle text they do not cover.
                    if (((Spanned) text).getSpanStart(span) != ((Spanned) text).getSpanEnd(span)) {
                        span.updateMeasureState(workPaint);
                    }
                }
                // Paint.getTextBounds accepts a CharSequence only from API 29; below that, a
                // String copy of the full text is measured with the same offsets.
                if (Build.VERSION.SDK_INT >= 29) {
                    TextBoundsHelper.getTextBounds(workPaint, text, offset, spanEnd, currentBounds);
                } else {
                    String implementation = text.toString();
                    workPaint.getTextBounds(implementation, offset, spanEnd, currentBounds);
                }
                bounds.right += currentBounds.width();
                bounds.top = Math.min(bounds.top, currentBounds.top);
                bounds.bottom = Math.max(bounds.bottom, currentBounds.bottom);
                offset = spanEnd;
            }

        } else {
            bounds = new Rect();
            if (Build.VERSION.SDK_INT >= 29) {
                TextBoundsHelper.getTextBounds(textPaint, text, start, end, bounds);
            } else {
                String implementation2 = text.toString();
                textPaint.getTextBounds(implementation2, start, end, bounds);
            }
        }
        return bounds;
    }

    /**
     * Reads a character's right edge from an array that holds a left and a right edge per
     * character. Example: lineStart 10 and offset 12 give index (2 * 2) + 1 = 5, the right edge of
     * the third character; its left edge is at index 4.
     */
    public static final float getOffsetX(int offset, int lineStart, float[] offsets) {
        return offsets[((offset - lineStart) * 2) + 1];
    }

    /**
     * Offsets at or before 0 give the first line, and offsets at or past the text length give the
     * last line; clamp matters only for offsets on a line boundary.
     */
    public static final int getLineIndexForOffset(Layout layout, int offset, boolean clamp) {
        if (offset <= 0) {
            return 0;
        }
        if (offset >= layout.getText().length()) {
            return layout.getLineCount() - 1;
        }
        int lineForOffset = layout.getLineForOffset(offset);
        int lineStart = layout.getLineStart(lineForOffset);
        int lineEnd = layout.getLineEnd(lineForOffset);
        if (lineStart != offset && lineEnd != offset) {
            return lineForOffset;
        }
        if (lineStart == offset) {
            if (clamp) {
                lineForOffset--;
            }
        } else if (!clamp) {
            lineForOffset++;
        }
        return lineForOffset;
    }

    /**
     * Returns a character offset on lineIndex chosen by the predicate, or -1. Forward mode scans
     * runs in order and returns the start of the first accepted segment range; backward mode scans
     * runs in reverse and returns the exclusive end of the accepted range. dispatchLambda receives
     * each candidate rectangle and rectF and must return a Boolean.
     */
    public static final int findCharOffsetInLine(TextLayoutState textLayoutState, Layout layout, ViewStateHelper viewStateHelper, int lineIndex, RectF rectF, LineOffsetResolver lineOffsetResolver, DispatchLambda dispatchLambda, boolean forward) {
        Bidi preparedBidi;
        BidiRunSegment[] segmentArr;
        int lineTop = layout.getLineTop(lineIndex);
        int lineBottom = layout.getLineBottom(lineIndex);
        int lineStart = layout.getLineStart(lineIndex);
        int lineEnd = layout.getLineEnd(lineIndex);
        // An empty line has no characters to hit.
        if (lineStart == lineEnd) {
            return -1;
        }
        // The array is sized from layout's line range but filled from textLayoutState.layout; the
        // check below rejects a state line that would overflow it.
        int offsetsSize = (lineEnd - lineStart) * 2;
        float[] offsets = new float[offsetsSize];
        Layout layout2 = textLayoutState.layout;
        int lineStart2 = layout2.getLineStart(lineIndex);
        int lineEndOffset = textLayoutState.getLineEndOffset(lineIndex);
        if (offsetsSize < (lineEndOffset - lineStart2) * 2) {
            throw new IllegalArgumentException("array.size - arrayStart must be greater or equal than (endOffset - startOffset) * 2");
        }
        HorizontalOffsetCalculator horizontalOffsetCalculator = new HorizontalOffsetCalculator(textLayoutState);
        // Paragraph direction 1 means left-to-right.
        boolean isLtr = layout2.getParagraphDirection(lineIndex) == 1;
        // Each character stores its left and right edge at two consecutive indices.
        int arrayIndex = 0;
        for (int offset = lineStart2; offset < lineEndOffset; offset++) {
            boolean isRtlCharAt = layout2.isRtlCharAt(offset);
            float left;
            float right;
            // A character's first edge is its left edge when it is left-to-right and its right
            // edge when it is right-to-left; the last argument is true only when the character's
            // direction matches the paragraph's.
            if (isLtr && !isRtlCharAt) {
                left = horizontalOffsetCalculator.offsetAt(offset, false, false, true);
                right = horizontalOffsetCalculator.offsetAt(offset + 1, true, true, true);
            } else if (isLtr && isRtlCharAt) {
                right = horizontalOffsetCalculator.offsetAt(offset, false, false, false);
                left = horizontalOffsetCalculator.offsetAt(offset + 1, true, true, false);
            } else if (isRtlCharAt) {
                right = horizontalOffsetCalculator.offsetAt(offset, false, false, true);
                left = horizontalOffsetCalculator.offsetAt(offset + 1, true, true, true);
            } else {
                left = horizontalOffsetCalculator.offsetAt(offset, false, false, false);
                right = horizontalOffsetCalculator.offsetAt(offset + 1, true, true, false);
            }
            offsets[arrayIndex] = left;
            offsets[arrayIndex + 1] = right;
            arrayIndex += 2;
        }
        // Bidi runs come from the Layout held by viewStateHelper, starting from the run that
        // contains the line start, and are rebased from run-relative to absolute offsets.
        Layout layout3 = (Layout) viewStateHelper.source;
        int lineStart3 = layout3.getLineStart(lineIndex);
        int lineEnd2 = layout3.getLineEnd(lineIndex);
        int lineLeading = viewStateHelper.findRunIndex(lineStart3, false);
        int runStart = viewStateHelper.getRunStart(lineLeading);
        Bidi bidi = viewStateHelper.getBidi(lineLeading);
        if ((bidi != null) && (preparedBidi = bidi.createLineBidi(lineStart3 - runStart, lineEnd2 - runStart)) != null) {
            int runCount = preparedBidi.getRunCount();
            BidiRunSegment[] segmentArr2 = new BidiRunSegment[runCount];
            for (int segmentIndex = 0; segmentIndex < runCount; segmentIndex++) {
                // Odd embedding levels are right-to-left.
                segmentArr2[segmentIndex] = new BidiRunSegment(preparedBidi.getRunStart(segmentIndex) + lineStart3, preparedBidi.getRunLimit(segmentIndex) + lineStart3, preparedBidi.getRunLevel(segmentIndex) % 2 == 1);
            }
            segmentArr = segmentArr2;
        } else {
            // Without bidi data, the whole line is one run whose direction is that of its first
            // character.
            segmentArr = new BidiRunSegment[]{new BidiRunSegment(lineStart3, lineEnd2, layout3.isRtlCharAt(lineStart3))};
        }
        BidiRunSegment[] segmentArr3 = segmentArr;
        IntProgression progression;
        // Runs are visited first to last in forward mode and last to first otherwise; the loop
        // stops after handling the index equal to last.
        if (forward) {
            progression = new AscendingIntRange(0, segmentArr3.length - 1, 1);
        } else {
            progression = new IntProgression(segmentArr3.length - 1, 0, -1);
        }
        int progressionFirst = progression.first;
        int progressionLast = progression.last;
        int progressionStep = progression.step;
        if ((progressionStep > 0 && progressionFirst <= progressionLast) || (progressionStep < 0 && progressionLast <= progressionFirst)) {
            while (true) {
                int segmentIndex2 = progressionFirst;
                BidiRunSegment segment = segmentArr3[segmentIndex2];
                boolean isRtl = segment.rtl;
                int segmentStart = segment.start;
                int segmentEnd = segment.end;
                // These are the run's visual edges. A right-to-left run begins on the right, so
                // its left edge is the left edge of its last character and its right edge is the
                // right edge of its first character.
                float runLeft = isRtl ? offsets[((segmentEnd - 1) - lineStart) * 2] : offsets[(segmentStart - lineStart) * 2];
                float runRight = isRtl ? getOffsetX(segmentStart, lineStart, offsets) : getOffsetX(segmentEnd - 1, lineStart, offsets);
                int segmentResult;
                searchSegment:
                {
                    // A run that does not overlap rectF horizontally yields -1.
                    if (forward) {
                        float areaLeft = rectF.left;
                        if (runRight >= areaLeft) {
                            float areaRight = rectF.right;
                            if (runLeft <= areaRight) {
                                int result;
                                // If rectF reaches past the run's leading edge, the search starts
                                // at the first character. Otherwise bisection over left edges
                                // finds the character at the area's left side for left-to-right
                                // text, or at its right side for right-to-left text.
                                if ((isRtl || areaLeft > runLeft) && (!isRtl || areaRight < runRight)) {
                                    int low = segmentStart;
                                    int high = segmentEnd;
                                    // Example: a left-to-right run 0..8 with left edges 0, 10,
                                    // ..., 70 and rectF.left 35. Mid 4 (edge 40) fails, mid 2
                                    // passes and mid 3 passes, leaving low 3, the character
                                    // spanning 30..40.
                                    while (high - low > 1) {
                                        int mid = (high + low) / 2;
                                        float offsetHorizontal = offsets[(mid - lineStart) * 2];
                                        if ((isRtl || offsetHorizontal <= rectF.left) && (!isRtl || offsetHorizontal >= rectF.right)) {
                                            low = mid;
                                        } else {
                                            high = mid;
                                        }
                                    }
                                    result = isRtl ? high : low;
                                } else {
                                    result = segmentStart;
                                }
                                // The resolver turns the hit character into a candidate range.
                                // lineEndAt gives its end, held in resultLineStart, and
                                // lineStartAt of that end gives its start, held in resultLineEnd;
                                // -1 means there is none.
                                int resultLineStart = lineOffsetResolver.lineEndAt(result);
                                if (resultLineStart != -1) {
                                    int resultLineEnd = lineOffsetResolver.lineStartAt(resultLineStart);
                                    // A candidate that starts at or past the run end lies outside
                                    // this run; otherwise both ends are clamped into the run.
                                    if (resultLineEnd < segmentEnd) {
                                        if (resultLineEnd < segmentStart) {
                                            resultLineEnd = segmentStart;
                                        }
                                        if (resultLineStart > segmentEnd) {
                                            resultLineStart = segmentEnd;
                                        }
                                        // The candidate rectangle spans the full line height; only
                                        // its horizontal edges change from one candidate to the
                                        // next.
                                        RectF rect = new RectF(0.0f, lineTop, 0.0f, lineBottom);
                                        while (true) {
                                            rect.left = isRtl ? offsets[((resultLineStart - 1) - lineStart) * 2] : offsets[(resultLineEnd - lineStart) * 2];
                                            rect.right = isRtl ? getOffsetX(resultLineEnd, lineStart, offsets) : getOffsetX(resultLineStart - 1, lineStart, offsets);
                                            // The first candidate the predicate accepts ends the
                                            // search, and its start offset is returned.
                                            if (((Boolean) dispatchLambda.invoke(rect, rectF)).booleanValue()) {
                                                segmentResult = resultLineEnd;
                                                break searchSegment;
                                            }
                                            // Moves to the next boundary and rebuilds the
                                            // candidate, stopping at the run end or when the
                                            // resolver has no further boundary.
                                            resultLineEnd = lineOffsetResolver.nextBoundary(resultLineEnd);
                                            if (resultLineEnd == -1 || resultLineEnd >= segmentEnd) {
                                                break;
                                            }
                                            int nextStart = lineOffsetResolver.lineEndAt(resultLineEnd);
                                            resultLineStart = nextStart > segmentEnd ? segmentEnd : nextStart;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        float areaLeft = rectF.left;
                        if (runRight >= areaLeft) {
                            float areaRight = rectF.right;
                            if (runLeft <= areaRight) {
                                int result;
                                // If rectF reaches past the run's trailing edge, the search starts
                                // from the last character. Otherwise bisection finds the character
                                // at the area's right side for left-to-right text, or at its left
                                // side for right-to-left text.
                                if ((!isRtl && areaRight >= runRight) || (isRtl && areaLeft <= runLeft)) {
                                    result = segmentEnd - 1;
                                } else {
                                    int low = segmentStart;
                                    int high = segmentEnd;
                                    while (high - low > 1) {
                                        int mid = (high + low) / 2;
                                        float offsetHorizontal = offsets[(mid - lineStart) * 2];
                                        if ((!isRtl && offsetHorizontal > rectF.right) || (isRtl && offsetHorizontal < rectF.left)) {
                                            high = mid;
                                        } else {
                                            low = mid;
                                        }
                                    }
                                    result = isRtl ? high : low;
                                }
                                // Looking up result + 1 gives a candidate that ends after the hit
                                // character; lineStartAt gives its start and lineEndAt its end.
                                int resultLineEnd = lineOffsetResolver.lineStartAt(result + 1);
                                if (resultLineEnd != -1) {
                                    int resultLineStart = lineOffsetResolver.lineEndAt(resultLineEnd);
                                    // The candidate must end after the run start; its start is
                                    // clamped up to the run start and its end down to the run end.
                                    if (resultLineStart > segmentStart) {
                                        if (resultLineEnd < segmentStart) {
                                            resultLineEnd = segmentStart;
                                        }
                                        int currentEnd = resultLineStart <= segmentEnd ? resultLineStart : segmentEnd;
                                        RectF rect = new RectF(0.0f, lineTop, 0.0f, lineBottom);
                                        while (true) {
                                            rect.left = isRtl ? offsets[((currentEnd - 1) - lineStart) * 2] : offsets[(resultLineEnd - lineStart) * 2];
                                            rect.right = isRtl ? getOffsetX(resultLineEnd, lineStart, offsets) : getOffsetX(currentEnd - 1, lineStart, offsets);
                                            // The first accepted candidate returns its exclusive
                                            // end offset, unlike the forward branch, which returns
                                            // a start.
                                            if (((Boolean) dispatchLambda.invoke(rect, rectF)).booleanValue()) {
                                                segmentResult = currentEnd;
                                                break searchSegment;
                                            }
                                            // Steps back one boundary, stopping when the resolver
                                            // has none or when the end would no longer pass the
                                            // run start.
                                            currentEnd = lineOffsetResolver.previousBoundary(currentEnd);
                                            if (currentEnd == -1 || currentEnd <= segmentStart) {
                                                break;
                                            }
                                            resultLineEnd = lineOffsetResolver.lineStartAt(currentEnd);
                                            if (resultLineEnd < segmentStart) {
                                                resultLineEnd = segmentStart;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when this run gives no hit, so the loop moves on to the next run.
                    segmentResult = -1;
                }
                if (segmentResult >= 0) {
                    return segmentResult;
                }
                if (segmentIndex2 == progressionLast) {
                    break;
                } else {
                    progressionFirst = segmentIndex2 + progressionStep;
                }
            }
        }
        return -1;
    }

    /**
     * Searching from -1 also counts a span that starts at 0, so any span of cls that starts or
     * ends before length is found.
     */
    public static final boolean hasSpanOfType(Spanned spanned, Class cls) {
        return spanned.nextSpanTransition(-1, spanned.length(), cls) != spanned.length();
    }
}
