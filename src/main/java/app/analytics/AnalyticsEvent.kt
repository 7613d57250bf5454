/*
 * Makes tracking.AnalyticsEvent usable from app.analytics without importing the tracking package.
 */
package app.analytics

typealias AnalyticsEvent = tracking.AnalyticsEvent
