package analyticsevents

import tracking.AnalyticsEvent

/** The night mode changed from [previousMode] to [newMode] (the modes' names). */
class ModeChangeEvent(val previousMode: String, val newMode: String) : AnalyticsEvent {
    override val name: String = "CHANGE_NIGHT_MODE"
    /**
     * Renaming "previous" or "new" changes the keys the analytics receive.
     */
    override val extras: Map<String, Any?> = mapOf("previous" to previousMode, "new" to newMode)
}
