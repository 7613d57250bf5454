package result

/**
 * Why a prayer-time operation failed.
 */
enum class PrayerDataError : DataError {
    /** No region has been chosen yet, or the chosen region is not stored. */
    NO_REGION,

    /** The prayer API could not be reached or answered with an error or an unreadable body. */
    NETWORK,

    /** An alarm could not be set. */
    ALARM_NOT_SCHEDULED,
}
