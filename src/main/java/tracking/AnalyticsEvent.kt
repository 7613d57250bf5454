package tracking

/**
 * An analytics event: its name and the values sent with it.
 */
interface AnalyticsEvent {
    val name: String
    /**
     * May be null. Events from invoke always carry exactly one entry.
     */
    val extras: Map<String, Any?>?

    companion object {
        /** An event named [eventName] that carries the chosen [language]. */
        operator fun invoke(language: String, eventName: String): AnalyticsEvent = object : AnalyticsEvent {
            override val name = eventName
            // The language goes under the key "language".
            override val extras = mapOf<String, Any?>("language" to language)
        }
    }
}
