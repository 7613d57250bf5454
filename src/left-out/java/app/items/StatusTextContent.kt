/*
 * Provides two fixed composable pieces chosen by kind. Kind 0 shows a start-aligned text from
 * O1_2.b in body typography, colored with the theme's primaryText. Any other kind shows an icon
 * from a fixed drawable id, tinted with iconTint and with no content description. Both skip when
 * their change bits show nothing new and the composer allows it. The companion holds one shared
 * instance of each.
 */
package app.items

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import kotlin.jvm.internal.Lambda
import theme.AppTheme
import theme.AppTypography
import v8.O1_2

class StatusTextContent(arity: Int, val kind: Int) : Lambda<Unit>(arity), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Example: changed 0x02 masks to 0x02 and skips; 0x03 masks to 0x03 and draws
                // again.
                if ((changed and 0x0b) == 0x02 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = O1_2.b(composer, 2131820685)
                    // The shared body style is copied, so only its color changes.
                    val style = AppTypography.body.copy(color = AppTheme.colors(composer).primaryText)
                    Text(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        TextAlign.Start,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        style,
                        composer,
                        0,
                        0,
                        65022
                    )
                }
            }

            else -> {
                if ((changed and 0x0b) == 0x02 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val iconTint = AppTheme.colors(composer).iconTint
                    Icon(
                        painterResource(2131165382, composer, 0),
                        null,
                        null,
                        iconTint,
                        composer,
                        56,
                        4
                    )
                }
            }
        }
    }

    /**
     * Both instances have arity 2, matching the composer and changed parameters.
     */
    companion object {
        @JvmField
        val text = StatusTextContent(2, 0)

        @JvmField
        val icon = StatusTextContent(2, 1)
    }
}
