/*
 * Makes analytics.AnalyticsReporter usable under the same name from the app.analytics package.
 */
package app.analytics

typealias AnalyticsReporter = analytics.AnalyticsReporter
