/*
 * Defines the light and dark palettes and the theme composable that chooses between them. AppTheme
 * provides the chosen palette through LocalColors and also copies its main colours into a Material
 * colour scheme, so Material components and the app's own screens draw from the same colours.
 * colors() and appColors() both read the palette provided by the nearest AppTheme.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import ru.pelranex.appsmilekit_core.presentation.style.ColorsPalette

/** The app's colours in the light theme. */
val LightColors = ColorsPalette(
    transparent = Color.Transparent,
    primary = Color(0xFF2E7D32),
    white = Color.White,
    black = Color.Black,
    red = Color(0xFFC62828),
    background = Color(0xFFF4F6F2),
    cardBackground = Color.White,
    primaryText = Color(0xFF1B1C1A),
    secondaryText = Color(0xFF5E625C),
    iconTint = Color(0xFF2E7D32),
    yellow = Color(0xFFF9A825),
    iconTintLight = Color(0xFF8A9187),
    iconTintDisable = Color(0xFFC4C8C0),
)

/** The app's colours in the dark theme. */
val DarkColors = ColorsPalette(
    transparent = Color.Transparent,
    primary = Color(0xFF81C784),
    white = Color.White,
    black = Color.Black,
    red = Color(0xFFEF9A9A),
    background = Color(0xFF121412),
    cardBackground = Color(0xFF1E211D),
    primaryText = Color(0xFFE3E6E0),
    secondaryText = Color(0xFFA9AEA6),
    iconTint = Color(0xFF81C784),
    yellow = Color(0xFFFFD54F),
    iconTintLight = Color(0xFF737A70),
    iconTintDisable = Color(0xFF4A5048),
)

/**
 * Outside any AppTheme the light palette is read. Because this local is static, a new palette
 * recomposes the whole content under the provider instead of only the places that read it.
 */
val LocalColors = staticCompositionLocalOf { LightColors }

/** The app theme: its palette for the screens, and a Material scheme built from it. */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colors = if (darkTheme) DarkColors else LightColors
    // The Material defaults fill every role that is not copied from the palette below.
    val scheme = if (darkTheme) darkColorScheme() else lightColorScheme()
    CompositionLocalProvider(LocalColors provides colors) {
        // Material surfaces use the card background, and text on both the background and surfaces
        // uses primaryText.
        MaterialTheme(
            colorScheme = scheme.copy(
                primary = colors.primary,
                background = colors.background,
                surface = colors.cardBackground,
                onBackground = colors.primaryText,
                onSurface = colors.primaryText,
                onSurfaceVariant = colors.iconTintLight,
                error = colors.red,
            ),
            content = content,
        )
    }
}

/** The palette of the enclosing [AppTheme]. */
@Composable
@ReadOnlyComposable
fun colors(): ColorsPalette = LocalColors.current

/**
 * Gives the same result as colors().
 */
@Composable
@ReadOnlyComposable
fun appColors(): ColorsPalette = LocalColors.current
