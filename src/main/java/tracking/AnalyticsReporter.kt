/*
 * Lets tracking code name analytics.AnalyticsReporter as AnalyticsReporter, without an import.
 */
package tracking

typealias AnalyticsReporter = analytics.AnalyticsReporter
