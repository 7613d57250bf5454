/*
 * Draws the resume drawable as an icon tinted from the app theme, with no content description, so
 * accessibility services treat it as decorative.
 */
package prayer.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.AppTheme

object CardIconContent {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(R.drawable.ic_resume),
            contentDescription = null,
            tint = AppTheme.colors.iconTint
        )
    }
}
