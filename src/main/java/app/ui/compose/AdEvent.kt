package app.ui.compose

import tracking.AnalyticsEvent

/** An analytics event of a flow ([name], e.g. "ON_BOARDING") at one of its steps. */
class AdEvent(override val name: String, val step: Int) : AnalyticsEvent {
    override val extras: Map<String, Any?>
        get() = mapOf("step" to step)
}
