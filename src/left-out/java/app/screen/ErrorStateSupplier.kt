/*
 * Builds a message event from a failed result by asking the view model for the text of its error.
 */
package app.screen

import app.result.Failure
import app.result.Result
import app.screen.model.ShowMessageEvent

class ErrorStateSupplier(
    private val viewModel: ScreenViewModel,
    private val source: Result<*>,
    private val kind: Int
) : Function0<ShowMessageEvent> {
    override fun invoke(): ShowMessageEvent {
        // Throws ClassCastException when source is not a Failure.
        val error = (source as Failure).error
        return viewModel.run {
            errorMessage(error).let(::ShowMessageEvent)
        }
    }
}
