package alarm.model

/**
 * Outcome of setting one alarm.
 */
sealed interface ScheduleResult

/** The alarm is set under this id. */
data class ScheduleSuccess(val id: Int) : ScheduleResult

/** The alarm could not be set (no exact-alarm permission, or no broadcast for it). */
data object ScheduleFailure : ScheduleResult
