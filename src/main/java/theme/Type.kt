package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Body text of lists and plain screens. */
val bodyText = TextStyle(fontSize = 16.sp, lineHeight = 22.sp)

/** Title of a screen's top bar. */
val topBarTitleStyle = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.SemiBold)
