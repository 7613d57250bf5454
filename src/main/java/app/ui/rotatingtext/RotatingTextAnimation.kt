/*
 * Acts as the AnimatedContent content for rotating text. It shows the current string centered at
 * full width, with 16 dp padding on every side, in rotatingTextStyle and the theme's primaryText
 * color.
 */
package app.ui.rotatingtext

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.appColors
import theme.rotatingTextStyle

val RotatingTextAnimation: @Composable AnimatedContentScope.(String) -> Unit = { currentText ->
    Text(
        text = currentText,
        style = rotatingTextStyle.copy(color = appColors().primaryText),
        textAlign = TextAlign.Center,
        modifier = Modifier.padding(16.dp).fillMaxWidth(),
    )
}
