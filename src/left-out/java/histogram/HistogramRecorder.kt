/*
 * Builds a dotted name such as "app.load" from a prefix and a name, then checks whether the
 * filter's type equals 12. A null prefix ends the call before either step.
 */
package histogram

import filters.HistogramFilters
import metrics.HistogramFilter

class HistogramRecorder {
    fun recordHistogram(
        name: String,
        sample: Long,
        prefix: String? = null,
        unit: String,
        filter: HistogramFilter = HistogramFilters.DEFAULT,
    ) {
        val histogramPrefix = prefix ?: return
        val histogramName = "$histogramPrefix.$name"
        val shouldRecord =
            when (filter.type) {
                12 -> true
                else -> false
            }
        if (shouldRecord) {
        }
    }
}
