package events

import tracking.AnalyticsEvent

/**
 * An analytics event with only a name.
 */
data class NavigationEvent(override val name: String) : AnalyticsEvent {
    /**
     * Always null, never an empty map, because a navigation event has no extras.
     */
    override val extras: Map<String, Any?>? get() = null
}
