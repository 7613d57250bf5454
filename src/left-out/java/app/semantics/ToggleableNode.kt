/*
 * Checkable node that hands x a BooleanActionWrapper in mode 0, which calls onCheckedChange with
 * the negated checked value. J0 passes s_2.B and On or Off, chosen from checked, to the receiver's
 * d.
 */
package app.semantics

import A0.g_2
import A0.j
import A0.s_2
import androidx.compose.ui.state.ToggleableState
import app.ui.binding.x
import app.list.k

internal class ToggleableNode(
    checked:           Boolean,
    interactionSource: k,
    enabled:           Boolean,
    role:              g_2,
    onCheckedChange:   (Boolean) -> Unit,
) : x(interactionSource, null, enabled, null, role,
    BooleanActionWrapper(onCheckedChange, checked, mode = 0)
) {
    private var checked       = checked
    private var onCheckedChange = onCheckedChange
    private val clickAction: () -> Unit = { this.onCheckedChange(!this.checked) }

    override fun J0(receiver: j) {
        val state = if (checked) ToggleableState.On else ToggleableState.Off
        receiver.d(s_2.B, state)
    }
}
