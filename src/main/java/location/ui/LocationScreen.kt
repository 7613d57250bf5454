/*
 * Renders the location picker and routes its input. The screen reads LocationViewModel's state,
 * sends every tap and back press through dispatch as a LocationAction, and turns the view model's
 * effects into closing or a message. localizedName picks the label shown for each country and
 * region, and LocationRow draws one tappable row.
 */
package location.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Locale
import prayer.ui.LocationViewModel
import ru.pelranex.renrovio_app.R
import theme.bodyText
import theme.cardLabelStyle
import theme.colors
import theme.topBarTitleStyle

/** A country's or region's name in the device language, else in Russian, else the first one given. */
fun localizedName(name: Map<String?, String?>): String =
    name[Locale.getDefault().language] ?: name["ru"] ?: name.values.firstOrNull { it != null } ?: ""

/**
 * The location picker (DivParsers' ContextMenu): a top bar with back and the step's title, then
 * the countries, or the chosen country's regions; the saved region is highlighted. Choosing a
 * region saves it and schedules its alarms, then [onClose] runs; so does back from the countries.
 */
@Composable
fun LocationScreen(viewModel: LocationViewModel, onClose: () -> Unit, showMessage: (String) -> Unit) {
    // Each new state from the view model recomposes the screen.
    val state by viewModel.state.collectAsState()
    // Keyed on the view model, so StartCollecting is sent once per view model while the screen is
    // shown. Leaving composition cancels the effect collection.
    LaunchedEffect(viewModel) {
        viewModel.dispatch(StartCollecting)
        // collect suspends until this effect is cancelled, so no step placed after it would ever
        // run.
        viewModel.effects.collect { effect ->
            when (effect) {
                // Close and SelectRegion both just close the picker. The chosen region itself is
                // not used here.
                LocationEvent.Close -> onClose()
                is SelectRegion -> onClose()
                is ShowMessage -> showMessage(effect.message)
            }
        }
    }
    // System back goes through the view model like the top-bar arrow, so the view model, not the
    // screen, decides what back does at each step.
    BackHandler { viewModel.dispatch(UiEvent.BACK) }
    Scaffold(
        topBar = {
            Row(Modifier.fillMaxWidth().background(colors().primary).padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton({ viewModel.dispatch(UiEvent.BACK) }) { Icon(Icons.Default.ArrowBack, "back", tint = colors().white) }
                // The title follows the step: countries while isCountryStep is set, regions
                // otherwise.
                Text(
                    stringResource(if (state.isCountryStep) R.string.location_countries else R.string.location_regions),
                    style = topBarTitleStyle,
                    color = colors().white,
                )
            }
        },
        contentColor = colors().primaryText,
        containerColor = colors().background,
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            // Order matters: loading hides an error, and either one hides the lists, so a retry
            // shows the spinner before any list.
            when {
                state.isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                state.isError -> Button({ viewModel.dispatch(UiEvent.RETRY) }, Modifier.align(Alignment.Center)) {
                    Text(stringResource(R.string.location_retry))
                }
                // Lazy list keys must be unique, so two countries with the same id make LazyColumn
                // throw.
                state.isCountryStep -> LazyColumn(Modifier.fillMaxSize()) {
                    items(state.countries, key = { it.id }) { country ->
                        LocationRow(localizedName(country.name), false) { viewModel.dispatch(LoadRequested(country.id)) }
                    }
                }
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    items(state.regions, key = { it.id }) { region ->
                        LocationRow(localizedName(region.name), region == state.currentSelectedRegion) {
                            viewModel.dispatch(OnRegionSelect(region))
                        }
                    }
                }
            }
            // Drawn after the when inside the Box, so the saving card lies on top of whatever the
            // step shows.
            if (state.showProgressDialog) {
                Column(
                    Modifier.align(Alignment.Center).background(colors().cardBackground, RoundedCornerShape(12.dp)).padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator()
                    Text(stringResource(R.string.location_saving), style = bodyText, color = colors().primaryText)
                }
            }
        }
    }
}

@Composable
private fun LocationRow(name: String, selected: Boolean, onClick: () -> Unit) {
    // Modifier order sets the touch area. The first padding is a margin outside the rounded
    // background and the tap area, and the last padding lies inside both. A selected row is yellow
    // with black text.
    Text(
        name,
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)
            .background(if (selected) colors().yellow else colors().cardBackground, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick).padding(16.dp),
        style = cardLabelStyle,
        color = if (selected) Color.Black else colors().primaryText,
    )
}
