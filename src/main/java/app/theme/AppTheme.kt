/*
 * Gives app.theme callers the theme types and palette under local names; AppTypography and
 * AppTextStyles are the same type.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import ru.pelranex.appsmilekit_core.presentation.style.ColorsPalette

typealias AppTheme = app.ui.theme.AppTheme

typealias AppTypography = theme.AppTypography

typealias AppTextStyles = theme.AppTypography

@Composable
@ReadOnlyComposable
fun appColors(): ColorsPalette = theme.appColors()
