/*
 * Supplies three composable slots for one screen, picked by kind, and each branch casts its
 * untyped arguments. Kind 0 is a button in an animated-visibility scope, kind 1 an info card in a
 * lazy item, and any other kind a toolbar action in a row. content is the action handed to the
 * drawn widget, and titleRes is shifted into the flag word each branch passes on. Wrong argument
 * types throw ClassCastException.
 */
package app.items

import U.b_2
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.K_2
import androidx.compose.material3.N_2
import androidx.compose.material3.t1_2
import androidx.compose.material3.v_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import buttons.Buttons
import kotlin.jvm.internal.Lambda
import shared.ActionContent
import theme.AppTheme
import toolbar.BackAction
import toolbar.ToolbarContent
import v8.O1_2
import widgets.Widgets

class ScreenContent : Lambda<Unit>, (Any?, Any?, Any?) -> Unit {
    val kind: Int
    val content: Lambda<*>
    val titleRes: Int

    /**
     * content must be a Lambda. Any kind other than 0 or 1 runs the toolbar branch, which casts
     * content to BackAction.
     */
    constructor(content: () -> Any?, titleRes: Int, kind: Int) : super(3) {
        this.kind = kind
        this.content = content as Lambda<*>
        this.titleRes = titleRes
    }

    /**
     * This constructor always builds the toolbar kind, so content is already a BackAction.
     */
    constructor(content: BackAction, titleRes: Int) : super(3) {
        this.kind = 2
        this.content = content
        this.titleRes = titleRes
    }

    override fun invoke(a: Any?, b: Any?, c: Any?) {
        val content = this.content
        val j = titleRes
        when (kind) {
            0 -> {
                a as AnimatedVisibilityScope
                val composer = b as Composer
                (c as Number).toInt()
                // Kind 0 draws PrimaryButton with 16 dp padding, labeled by O1_2.b for a fixed id,
                // with content as its action.
                val modifier = Modifier.padding(16.dp)
                Buttons.PrimaryButton(
                    O1_2.b(composer, 2131820592),
                    content as () -> Any?,
                    modifier,
                    false,
                    false,
                    true,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    j shr 6 and 0x70 or 0x30180,
                    0,
                    4056
                )
            }

            1 -> {
                val item = a as LazyItemScope
                val composer = b as Composer
                val changed = (c as Number).toInt()
                // The item bits come from the composer only when the caller sent none: 4 if item
                // changed, 2 if not. Example: changed 0x10 with item unchanged gives 0x12, which
                // is 18, so the card is skipped.
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(item)) 4 else 2) else changed
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                Widgets.InfoCard(
                    O1_2.b(composer, 2131820596),
                    O1_2.b(composer, 2131820595),
                    LazyItemScope.b(item),
                    null,
                    null,
                    b_2.b(1896016348, composer, ActionContent(content as () -> Any?, j, 6)),
                    composer,
                    196608,
                    24
                )
            }

            else -> {
                a as RowScope
                val composer = b as Composer
                val changed = (c as Number).toInt()
                // Example: changed 0x10 masks to 16 and skips; 0x11 masks to 17 and draws.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val defaults = v_2.a
                val colors = v_2.a(composer.consume(N_2.a) as K_2)
                val primary = AppTheme.colors(composer).primary
                val disabledContentColor = colors.d
                // The colors start from v_2.a of the consumed K_2 value. They are then rebuilt
                // with the theme primary as the second value and colors.d kept as the fourth.
                val tintedColors = colors.a(colors.a, primary, colors.c, disabledContentColor)
                val icon = ToolbarContent.navigationIcon
                // The BackAction goes to t1_2.g with the tinted colors and the navigation icon.
                // titleRes shifted right by 6 and masked to 0xe is merged into 0x30000000.
                t1_2.g(
                    content as BackAction,
                    null,
                    false,
                    null,
                    tintedColors,
                    null,
                    null,
                    null,
                    null,
                    icon,
                    composer,
                    j shr 6 and 0xe or 0x30000000
                )
            }
        }
    }
}
