package tracking

/**
 * An analytics event: its name and the values sent with it.
 */
interface AnalyticsEvent {
    val name: String
    val extras: Map<String, Any?>?
}
