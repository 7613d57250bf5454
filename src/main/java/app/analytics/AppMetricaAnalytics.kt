/*
 * Reports analytics through the AppMetrica SDK. activate configures the SDK with the given key and
 * logging enabled, and report forwards each event's name and extras.
 */
package app.analytics

import android.content.Context
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import tracking.AnalyticsEvent
import tracking.AnalyticsReporter

class AppMetricaAnalytics(val context: Context) : AnalyticsReporter {
    override fun activate(apiKey: String) {
        val config = AppMetricaConfig.newConfigBuilder(apiKey)
            .withLogs()
            .build()
        AppMetrica.activate(context, config)
        // This flushes events buffered so far right after activation instead of waiting for the
        // SDK's own batching.
        AppMetrica.sendEventsBuffer()
    }

    override fun report(event: AnalyticsEvent) {
        AppMetrica.reportEvent(event.name, event.extras)
    }
}
