/*
 * Builds a ShowMessage effect from a failed result, turning its error into text through the view
 * model's errorMessage. Both kinds produce the message the same way.
 */
package prayeralarm

import alarmstate.ShowMessage
import kotlin.jvm.internal.Lambda
import result.Result
import result.errorMessage

class AlarmStateLoader(
    private val viewModel: PrayerAlarmViewModel,
    private val source: Result<*>,
    private val kind: Int
) : Lambda<ShowMessage>(0),
    () -> ShowMessage {

    override fun invoke(): ShowMessage {
        return when (kind) {
            0 -> {
                // source must be a Result.Failure, because any other result makes this cast throw.
                val message = viewModel.errorMessage((source as Result.Failure).error)
                ShowMessage(message)
            }
            else -> {
                val failure = source as Result.Failure
                val cause = failure.error
                val message = viewModel.errorMessage(cause)
                ShowMessage(message)
            }
        }
    }
}
