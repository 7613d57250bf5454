/*
 * Provides the banner text and a top app bar that shows it as its title, in the theme's primary
 * text colour on the background colour.
 */
package app.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import app.resources.localizedString
import app.theme.AppTextStyles
import app.theme.appColors

/**
 * Kept as top-level values so every caller gets the same lambda instance; SURFACE_CONTENT wraps
 * the whole bar, whose title is TEXT_CONTENT.
 */
val TEXT_CONTENT: @Composable () -> Unit = { BannerMessage() }
val SURFACE_CONTENT: @Composable () -> Unit = { BannerSurface() }

@Composable
fun BannerMessage() {
    Text(
        text = localizedString(2131820726),
        textAlign = TextAlign.Start,
        style = AppTextStyles.body.copy(color = appColors().primaryText)
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BannerSurface() {
    TopAppBar(
        title = TEXT_CONTENT,
        colors = TopAppBarDefaults.topAppBarColors(
            titleContentColor = appColors().primaryText,
            containerColor = appColors().background
        )
    )
}
