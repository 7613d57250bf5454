package alarm

/**
 * Outcome of setting one alarm.
 */
sealed interface ScheduleResult {
    /** The alarm is set under this request code. */
    data class Ok(val requestCode: Int) : ScheduleResult

    /** The alarm could not be set (no exact-alarm permission). */
    data object Failed : ScheduleResult
}
