/*
 * Shows a title and the route's picked hour and minute, centred on the screen in the theme's body
 * style and primary text colour.
 */
package app.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.routes.DetailsRoute
import app.ui.theme.AppTheme
import ru.pelranex.renrovio_app.R
import theme.bodyText

/** The details screen (ComposableDestinations kind 5): the picked time of its route. */
@Composable
fun DetailsScreen(route: DetailsRoute) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.details_title), style = bodyText, color = AppTheme.colors.primaryText)
        // The hour and minute are format arguments of details_time, so that resource's
        // placeholders set their order and any zero padding.
        Text(text = stringResource(R.string.details_time, route.hour, route.minute), style = bodyText, color = AppTheme.colors.primaryText)
    }
}
