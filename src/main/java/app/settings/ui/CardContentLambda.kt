/*
 * Builds the settings screen's top app bar. TopBarLambda renders a Material 3 TopAppBar whose
 * title slot is CardContentLambda, which shows the localized settings title as start-aligned text.
 * Both take their colors from appColors() at composition.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.settings.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import theme.appColors
import theme.topBarTitleStyle
import ru.pelranex.renrovio_app.R

/**
 * The color set in the style takes precedence over the bar's titleContentColor, so this copy
 * decides the title's color.
 */
val CardContentLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.settings_title),
        style = topBarTitleStyle.copy(color = appColors().primaryText),
        textAlign = TextAlign.Start,
    )
}

val TopBarLambda: @Composable () -> Unit = {
    TopAppBar(
        title = CardContentLambda,
        colors = TopAppBarDefaults.topAppBarColors(
            titleContentColor = appColors().primaryText,
            containerColor = appColors().background,
        ),
    )
}
