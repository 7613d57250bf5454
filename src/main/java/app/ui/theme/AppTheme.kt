/*
 * Exposes the current palette as AppTheme.colors, read from the enclosing theme during
 * composition.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import ru.pelranex.appsmilekit_core.presentation.style.ColorsPalette

/** Reads the enclosing [theme.AppTheme]. */
object AppTheme {
    val colors: ColorsPalette
        @Composable
        @ReadOnlyComposable
        get() = theme.colors()
}
