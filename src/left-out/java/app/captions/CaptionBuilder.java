/*
 * Turns one caption row into a styled cue. Characters go into a text buffer limited to 32 columns,
 * and style entries record the buffer position where each style takes effect. Rows already
 * finished are kept in lines. buildText converts the style entries into underline, italic and
 * color spans over the current text. buildCue joins the finished rows with that text. It then
 * combines indent, tabOffset, row, mode and rowBase to get the cue's horizontal position, anchor
 * and line.
 */
package app.captions;

import G1.b_2;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class CaptionBuilder {
    /**
     * Text of the row being built; never longer than 32 characters because append stops there.
     */
    public final StringBuilder textBuffer = new StringBuilder();
    /**
     * StyleSpanEntry items in insertion order; their positions are expected to be non-decreasing,
     * since backspace and buildText both rely on that order.
     */
    public final ArrayList styleSpans = new ArrayList();
    /**
     * Finished rows, printed above the current text, each followed by a newline.
     */
    public final ArrayList lines = new ArrayList();
    public int indent;
    public int mode;
    public int row;
    public int rowBase;
    public int tabOffset;

    public CaptionBuilder(int mode, int rowBase) {
        this.mode = mode;
        this.styleSpans.clear();
        this.lines.clear();
        this.textBuffer.setLength(0);
        // A new builder starts on row 15, which buildCue turns into line -2.
        this.row = 15;
        this.indent = 0;
        this.tabOffset = 0;
        this.rowBase = rowBase;
    }

    /**
     * Characters past the 32nd are silently dropped rather than wrapped.
     */
    public final void append(char c) {
        StringBuilder sb = this.textBuffer;
        if (sb.length() >= 32) {
            return;
        }
        sb.append(c);
    }

    public final void backspace() {
        StringBuilder sb = this.textBuffer;
        int length = sb.length();
        if (length <= 0) {
            return;
        }
        // The loop below walks back from the newest style entry and pulls each entry that sat at
        // the old end back by one. It stops at the first entry placed earlier. Example: text "abc"
        // with entries at 1 and 3 becomes "ab" with entries at 1 and 2.
        sb.delete(length - 1, length);
        ArrayList arrayList = this.styleSpans;
        for (int size = arrayList.size() - 1; -1 < size; size--) {
            StyleSpanEntry styleSpanEntry = (StyleSpanEntry) arrayList.get(size);
            int position = styleSpanEntry.position;
            if (position != length) {
                return;
            }
            styleSpanEntry.position = position - 1;
        }
    }

    /**
     * Walks the entries in order and keeps the current underline, italic and color state. A span
     * is opened when a feature turns on and closed when it turns off or the color changes. Flag 33
     * is SPAN_EXCLUSIVE_EXCLUSIVE, and StyleSpan(2) is Typeface.ITALIC.
     */
    public final SpannableString buildText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.textBuffer);
        ArrayList arrayList = this.styleSpans;
        int length = spannableStringBuilder.length();
        int underlineStart = -1;
        int italicStart = -1;
        int color = -1;
        int nextColor = -1;
        boolean italic = false;
        int index = 0;
        int colorStart = 0;
        while (index < arrayList.size()) {
            StyleSpanEntry styleSpanEntry = (StyleSpanEntry) arrayList.get(index);
            boolean underline = styleSpanEntry.underline;
            int style = styleSpanEntry.style;
            // Style 8 keeps the current style; style 7 switches to italics without changing the color.
            if (style != 8) {
                italic = style == 7;
                if (style != 7) {
                    nextColor = CaptionColors.COLORS[style];
                }
            }
            int position = styleSpanEntry.position;
            int next = index + 1;
            // An entry at the same position as the next one places no span boundary, but its style
            // still updates italic and nextColor. When several entries share a position, only the
            // last one opens or closes spans there.
            if (position != (next < arrayList.size() ? ((StyleSpanEntry) arrayList.get(next)).position : length)) {
                if (underlineStart != -1 && !underline) {
                    spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, position, 33);
                    underlineStart = -1;
                } else if (underlineStart == -1 && underline) {
                    underlineStart = position;
                }
                if (italicStart != -1 && !italic) {
                    spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, position, 33);
                    italicStart = -1;
                } else if (italicStart == -1 && italic) {
                    italicStart = position;
                }
                if (nextColor != color) {
                    if (color != -1) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), colorStart, position, 33);
                    }
                    color = nextColor;
                    colorStart = position;
                }
            }
            index = next;
        }
        // Closes spans still open at the end of the text; spans that would be empty are skipped.
        if (underlineStart != -1 && underlineStart != length) {
            spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, length, 33);
        }
        if (italicStart != -1 && italicStart != length) {
            spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, length, 33);
        }
        if (colorStart != length && color != -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), colorStart, length, 33);
        }
        return new SpannableString(spannableStringBuilder);
    }

    public final boolean isEmpty() {
        return this.styleSpans.isEmpty() && this.lines.isEmpty() && this.textBuffer.length() == 0;
    }

    public final b_2 buildCue(int alignment) {
        int mixed;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (int i = 0; i < this.lines.size(); i++) {
            spannableStringBuilder.append((CharSequence) this.lines.get(i));
            spannableStringBuilder.append('\n');
        }
        spannableStringBuilder.append(buildText());
        // With no finished rows and no current text, there is no cue at all.
        if (spannableStringBuilder.length() == 0) {
            return null;
        }
        // start is the first column of the text. length is the number of free columns right of the
        // text, and goes negative when the text overflows. offset is the left margin minus the
        // right margin.
        int start = this.indent + this.tabOffset;
        int length = (32 - start) - spannableStringBuilder.length();
        int offset = start - length;
        // Without an explicit anchor, mode 2 picks one from how the text sits on the 32-column row.
        if (alignment == Integer.MIN_VALUE) {
            // In mode 2, a near-centered line (|offset| < 3) or an overflowing line gets anchor 1.
            // Otherwise a positive offset gives anchor 2 and a non-positive one gives anchor 0.
            // Example: start 4 with 20 characters gives length 8 and offset -4, so anchor 0.
            mixed = (this.mode != 2 || (Math.abs(offset) >= 3 && length >= 0)) ? (this.mode != 2 || offset <= 0) ? 0 : 2 : 1;
        } else {
            mixed = alignment;
        }
        float position;
        if (mixed == 1) {
            position = 0.5f;
        } else {
            position = (mixed == 2 ? 32 - length : start) / 32.0f;
            // Maps the column fraction into 0.1..0.9. Example: start 4 gives 4/32 = 0.125, then
            // 0.8 × 0.125 + 0.1 = 0.2. With anchor 2, the fraction uses the text's right edge, 32
            // - length.
            position = 0.8f * position + 0.1f;
        }
        int line = this.row;
        if (line > 7) {
            line -= 17;
        } else if (this.mode == 1) {
            line -= this.rowBase - 1;
        }
        return new b_2(spannableStringBuilder, Layout.Alignment.ALIGN_NORMAL,
                null, null, line, 1, Integer.MIN_VALUE, position, mixed, Integer.MIN_VALUE,
                -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, false, -16777216, Integer.MIN_VALUE, 0.0f);
    }
}
