package app.items

import androidx.compose.ui.node.D_2
import contract.PageClicked
import data.Choice
import kotlin.jvm.internal.Lambda
import model.PageItem

class ItemClickHandler(val viewModel: PageListViewModel, val kind: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects a PageItem and any other kind a Choice; a wrong argument type
                // throws ClassCastException.
                val item = param as PageItem
                viewModel.setEvent(PageClicked(item))
            }

            else -> {
                val choice = param as Choice
                // State is cleared before the effect is sent and the reload starts.
                viewModel.setState(StateReducer.setEmpty)
                viewModel.setEffect(D_2(9, viewModel, choice))
                viewModel.reload()
            }
        }
    }
}
