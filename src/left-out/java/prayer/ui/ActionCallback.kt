package prayer.ui

import kotlin.Unit

class ActionCallback(
    private val host: StateHost,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Kinds 0 and 1 send the same action, any other kind sends the second one.
        when (kind) {
            0 -> host.dispatch(ActionKind.Primary)
            1 -> host.dispatch(ActionKind.Primary)
            else -> host.dispatch(ActionKind.Secondary)
        }
    }
}
