package app.items

import contract.PageClicked
import kotlin.jvm.internal.Lambda
import model.PageItem

class ItemClickHandler(val viewModel: PageListViewModel, val kind: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (kind) {
            // The merged class's other kind took another screen's Choice (left-out D_2) and is
            // not this screen's; every kind here takes a PageItem.
            else -> {
                val item = param as PageItem
                viewModel.setEvent(PageClicked(item))
            }
        }
    }
}
