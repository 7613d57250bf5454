/*
 * Immutable pair of a line limit and the least number of lines that must be hidden before
 * MaxLinesPreDrawListener applies that limit. Two instances with equal fields are equal and hash
 * alike.
 */
package ui.measure;

public final class LineLimitParams {
    public final int maxLines;
    public final int minHiddenLines;

    public LineLimitParams(int maxLines, int minHiddenLines) {
        this.maxLines = maxLines;
        this.minHiddenLines = minHiddenLines;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LineLimitParams)) {
            return false;
        }
        LineLimitParams other = (LineLimitParams) obj;
        return this.maxLines == other.maxLines && this.minHiddenLines == other.minHiddenLines;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as 31 * maxLines + minHiddenLines, because Integer.hashCode returns
        // the value itself; for (3, 2) that is 31*3 + 2 = 95.
        return Integer.hashCode(this.minHiddenLines) + (Integer.hashCode(this.maxLines) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Params(maxLines=");
        sb.append(this.maxLines);
        sb.append(", minHiddenLines=");
        return androidx.compose.ui.text.input.j.m(sb, this.minHiddenLines, ')');
    }
}
