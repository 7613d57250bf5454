/*
 * Turns a fixed action into a viewModel call, chosen by kind. Kinds 0 and 1 both send Reload, 2
 * sends Confirm and 3 sends Cancel, while any other kind except 4 resets state and reloads. Kind 4
 * sends nothing and returns a ScrollToPage effect; every other kind returns Unit.
 */
package app.items

import contract.PageAction
import contract.ScrollToPage
import kotlin.jvm.internal.Lambda

class ActionDispatcher(val viewModel: PageListViewModel, val kind: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                viewModel.setEvent(PageAction.Reload)
                return Unit
            }

            1 -> {
                viewModel.setEvent(PageAction.Reload)
                return Unit
            }

            2 -> {
                viewModel.setEvent(PageAction.Confirm)
                return Unit
            }

            3 -> {
                viewModel.setEvent(PageAction.Cancel)
                return Unit
            }

            // Builds the effect that scrolls the list to the starting page
            4 -> return ScrollToPage(viewModel.route.suraId)
            else -> {
                // setIdle only clears the dialog, and it is applied before reload starts.
                viewModel.setState(StateReducer.setIdle)
                viewModel.reload()
                return Unit
            }
        }
    }
}
