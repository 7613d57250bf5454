/*
 * Captures every argument of a TextField call so the call can be replayed later as a two-argument
 * lambda. On invoke, the first argument is taken as the Composer and the second is ignored. Both
 * stored changed values go through updateChangedFlags, and the first has its lowest bit forced on.
 * TextField then receives everything else exactly as captured.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.panel.TextField
import kotlin.jvm.internal.Lambda

internal class ContentLambda2(
    val containerColor: Long,
    val contentColor: Long,
    val enabled: Boolean,
    val checked: Boolean,
    val onValueChange: (Any?) -> Unit,
    val onCheckedChange: (Any?) -> Unit,
    val leadingIcon: (Any?) -> Unit,
    val trailingIcon: (Any?) -> Unit,
    val label: () -> Unit,
    val placeholder: () -> Unit,
    val supportingText: () -> Unit,
    val readOnly: Boolean,
    val modifier: Modifier,
    val changed: Int,
    val changedOther: Int
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    override operator fun invoke(a: Any?, b: Any?) {
        val composer = a as Composer
        val i = updateChangedFlags(changed or 1)
        val i2 = updateChangedFlags(changedOther)
        TextField(
            containerColor, contentColor, enabled, checked, onValueChange, onCheckedChange,
            leadingIcon, trailingIcon, label, placeholder, supportingText, readOnly, modifier,
            composer, i, i2
        )
    }
}
