package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Body text of lists and plain screens. */
val bodyText = TextStyle(fontSize = 16.sp, lineHeight = 22.sp)

/** Title of a screen's top bar. */
val topBarTitleStyle = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.SemiBold)

/** Label of a settings card. */
val cardLabelStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium)

/** The rotating text of the prayer screen. */
val rotatingTextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)

/** The text styles by role. */
object AppTypography {
    // body and bodyText are the same style object.
    val body = theme.bodyText
    val bodyText = theme.bodyText
    // The smallest style here, at 12 sp.
    val label = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium)
    // The same style as the top bar title.
    val title = topBarTitleStyle
}
