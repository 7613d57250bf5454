/*
 * Draws one of four fixed drawable icons, tinted with the theme's icon colour. The private
 * constructor limits the set to the four companion instances, and any index beyond 2 falls to the
 * last drawable.
 */
package app.ayah.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import theme.appColors

class IconContentLambda private constructor(
    private val index: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The tint is read from the theme on each composition, so the icons follow theme changes.
        val iconTint = appColors().iconTint
        val res = when (index) {
            0 -> 2131165382
            1 -> 2131165434
            2 -> 2131165389
            else -> 2131165407
        }
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            painter = painterResource(id = res),
            contentDescription = null,
            tint = iconTint,
        )
    }

    companion object {
        val IconOne = IconContentLambda(index = 0)
        val IconTwo = IconContentLambda(index = 1)
        val IconThree = IconContentLambda(index = 2)
        val IconFour = IconContentLambda(index = 3)
    }
}
