/*
 * Holds one theme's named colors as a Compose value object. Every slot defaults to
 * Color.Unspecified, so a palette sets only the colors it needs, and copy() can derive variants.
 */
package ru.pelranex.appsmilekit_core.presentation.style

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color

@Keep
data class ColorsPalette(
    val transparent: Color = Color.Unspecified,
    val primary: Color = Color.Unspecified,
    val white: Color = Color.Unspecified,
    val black: Color = Color.Unspecified,
    val red: Color = Color.Unspecified,
    val background: Color = Color.Unspecified,
    val cardBackground: Color = Color.Unspecified,
    val primaryText: Color = Color.Unspecified,
    val secondaryText: Color = Color.Unspecified,
    val iconTint: Color = Color.Unspecified,
    val yellow: Color = Color.Unspecified,
    val iconTintLight: Color = Color.Unspecified,
    val iconTintDisable: Color = Color.Unspecified,
)
