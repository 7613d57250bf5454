/*
 * Bundles four HistogramFilter references taken from HistogramFilters. The first three all share
 * HistogramFilters.large, and the fourth is HistogramFilters.small.
 */
package app.model;

public final class SizeHolder {
    public final filter.HistogramFilter primary;
    public final filter.HistogramFilter secondary;
    public final filter.HistogramFilter tertiary;
    public final filter.HistogramFilter quaternary;

    public SizeHolder() {
        filter.HistogramFilter large = HistogramFilters.large;
        filter.HistogramFilter small = HistogramFilters.small;
        this.primary = large;
        this.secondary = this.primary;
        this.tertiary = this.secondary;
        this.quaternary = small;
    }
}
