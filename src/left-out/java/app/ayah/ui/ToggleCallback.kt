/*
 * Adapts a single Boolean switch to a full ToggleChange. Mode 0 sets the main toggle, and any
 * other mode sets the secondary one. The other toggle is copied from the state captured at
 * construction.
 */
package app.ayah.ui

import app.ayah.state.UiState
import app.base.types.ToggleChange

class ToggleCallback(
    private val callback: (ToggleChange) -> Unit,
    private val state: UiState,
    private val mode: Int,
) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        when (mode) {
            0 -> {
                callback(ToggleChange(mainToggle = booleanValue, secondaryToggle = state.toggles.secondaryToggle))
            }
            else -> {
                callback(ToggleChange(secondaryToggle = booleanValue, mainToggle = state.toggles.mainToggle))
            }
        }
    }
}
