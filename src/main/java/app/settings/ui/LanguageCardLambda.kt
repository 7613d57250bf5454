/*
 * Builds two clickable settings cards for use as lazy list items, one for language and one for
 * wallpapers. Each factory takes a click callback and returns a LazyItemScope composable. Each
 * card is a full-width rounded row with a 48 dp icon, a 16 dp gap and a label that fills the rest
 * of the width. The two cards differ only in their icon and label.
 */
package app.settings.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.appColors
import theme.cardLabelStyle
import ru.pelranex.renrovio_app.R

/**
 * Because clickable comes before padding, taps anywhere on the row count, including inside the 16
 * dp side padding.
 */
fun LanguageCardLambda(onClick: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .background(appColors().cardBackground, RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Crop fills the 48 dp square and clip rounds its corners to 12 dp. The null
        // contentDescription makes accessibility services skip this decorative icon.
        Image(
            painter = painterResource(R.drawable.ic_settings_language),
            contentDescription = null,
            modifier = Modifier.size(48.dp).clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives the label all width left after the icon and spacer. For example, a 360
        // dp row minus 32 dp padding leaves 328 dp, and minus 64 dp for the icon and spacer leaves
        // 264 dp.
        Text(
            text = stringResource(R.string.settings_language),
            modifier = Modifier.weight(1f),
            style = cardLabelStyle.copy(color = appColors().primaryText),
        )
    }
}

/**
 * Same layout as LanguageCardLambda, so a layout change has to be made in both.
 */
fun SecondCardLambda(onClick: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .background(appColors().cardBackground, RoundedCornerShape(16.dp))
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_settings_wallpapers),
            contentDescription = null,
            modifier = Modifier.size(48.dp).clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = stringResource(R.string.wallpapers),
            modifier = Modifier.weight(1f),
            style = cardLabelStyle.copy(color = appColors().primaryText),
        )
    }
}
