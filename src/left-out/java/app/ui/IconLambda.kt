/*
 * Draws one of four icons, chosen by kind, as a two-argument composable body that takes the
 * Composer and an Int of flags. Every branch applies the same skip test and otherwise calls Icon
 * with a painter resource and an AppTheme color as tint. Kind 0 draws only when tinted is false.
 * Kinds 1 and 3 use tinted to choose between iconTint and iconTintDisable. Kind 2 uses tinted to
 * choose the painter and always tints with cardBackground.
 */
package app.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import app.theme.AppTheme
import kotlin.jvm.internal.Lambda

internal class IconLambda(
    val tinted: Boolean,
    val kind: Int
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    override operator fun invoke(a: Any?, b: Any?) {
        when (kind) {
            0 -> {
                val composer = a as Composer
                // For the skip test, the flags masked with 11 must equal 2 while the composer is
                // skipping; 2 skips, while 3 (3 and 11 = 3) composes.
                if (((b as Number).toInt() and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (!tinted) {
                    val iconTint = AppTheme.colors(composer).iconTint
                    Icon(
                        painterResource(2131165392, composer, 0),
                        null, null, iconTint, composer, 56, 4
                    )
                }
            }
            1 -> {
                val composer = a as Composer
                if (((b as Number).toInt() and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = if (tinted) {
                        // Each tint branch opens its own replaceable group with a distinct key,
                        // and the endReplaceableGroup after the if closes whichever one opened.
                        composer.startReplaceableGroup(-830521900)
                        AppTheme.colors(composer).iconTint
                    } else {
                        composer.startReplaceableGroup(-830521847)
                        AppTheme.colors(composer).iconTintDisable
                    }
                    composer.endReplaceableGroup()
                    Icon(
                        painterResource(2131165434, composer, 0),
                        null, null, icon, composer, 56, 4
                    )
                }
            }
            2 -> {
                val composer = a as Composer
                if (((b as Number).toInt() and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val cardBackground = AppTheme.colors(composer).cardBackground
                    Icon(
                        painterResource(if (tinted) 2131165399 else 2131165413, composer, 0),
                        null, null, cardBackground, composer, 56, 4
                    )
                }
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here; it mirrors kind 1 but uses its own
                // painter and group keys.
                val composer = a as Composer
                if (((b as Number).toInt() and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = if (tinted) {
                        composer.startReplaceableGroup(-830519998)
                        AppTheme.colors(composer).iconTint
                    } else {
                        composer.startReplaceableGroup(-830519945)
                        AppTheme.colors(composer).iconTintDisable
                    }
                    composer.endReplaceableGroup()
                    Icon(
                        painterResource(2131165433, composer, 0),
                        null, null, icon, composer, 56, 4
                    )
                }
            }
        }
    }
}
