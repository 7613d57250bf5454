/*
 * When run as a no-argument callback, calls onChange with the inverse of the captured value.
 */
package app.ui

import kotlin.jvm.internal.Lambda

internal class ToggleAction(
    val onChange: (Boolean) -> Unit,
    val value: Boolean,
    val kind: Int
) : Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() {
        val newValue = !value
        onChange(newValue)
    }
}
