package app.navigation

import app.error.ErrorMessage
import tracking.AnalyticsEvent

/**
 * The analytics event of an interstitial that could not be shown, with the reason.
 */
class AdStateEvent(val error: ErrorMessage) : AnalyticsEvent {
    override val name: String = "AD"
    /**
     * The reason's message is the only extra, under the key "error".
     */
    override val extras: Map<String, Any?> = mapOf("error" to error.message)
}
