package analytics

import tracking.AnalyticsEvent

/**
 * Sends the app's analytics events; activate must come first.
 */
interface AnalyticsReporter {
    fun activate(apiKey: String)

    fun report(event: AnalyticsEvent)
}
