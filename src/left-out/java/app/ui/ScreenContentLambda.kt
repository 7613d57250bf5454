/*
 * Stores every argument of a ScreenContent call and replays the call when invoked with the
 * Composer as the first argument, ignoring the second. The two changed values go through
 * updateChangedFlags, and the first has its lowest bit forced on. defaultFlags passes through as
 * given.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.data.Model
import app.data.Options
import app.data.Theme
import app.screen.ScreenContent
import kotlin.jvm.internal.Lambda

internal class ScreenContentLambda(
    val model: Model,
    val showHeader: Boolean,
    val options: Options,
    val theme: Theme,
    val onBack: (Any?) -> Unit,
    val onSelect: (Any?) -> Unit,
    val onDismiss: (Any?) -> Unit,
    val itemContent: (Any?, Any?, Any?) -> Unit,
    val flags: Int,
    val scrollable: Boolean,
    val modifier: Modifier,
    val changedA: Int,
    val changedB: Int,
    val defaultFlags: Int
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    override operator fun invoke(a: Any?, b: Any?) {
        val composer = a as Composer
        val i = updateChangedFlags(changedA or 1)
        val i2 = updateChangedFlags(changedB)
        return ScreenContent(
            model, showHeader, options, theme, onBack, onSelect, onDismiss,
            itemContent, flags, scrollable, modifier, composer, i, i2, defaultFlags
        )
    }
}
