/*
 * Holds two shared HistogramFilter instances, built once at class load with the arguments 12 and
 * 13.
 */
package app.model;

public final class HistogramFilters {
    public static final filter.HistogramFilter small;
    public static final filter.HistogramFilter large;

    static {
        filter.HistogramFilter first = new filter.HistogramFilter(12);
        small = first;
        filter.HistogramFilter second = new filter.HistogramFilter(13);
        large = second;
    }
}
