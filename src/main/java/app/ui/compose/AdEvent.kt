package app.ui.compose

import tracking.AnalyticsEvent

/**
 * An analytics event with only a name; the kind tells the callers' events apart and is not sent.
 */
class AdEvent(override val name: String, val kind: Int) : AnalyticsEvent {
    /**
     * Extras are always null, so only the name is sent.
     */
    override val extras: Map<String, Any?>? = null
}
