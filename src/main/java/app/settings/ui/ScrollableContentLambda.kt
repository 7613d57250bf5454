/*
 * Fills the space it is given with a lazy list in the background colour, whose items come from
 * LazyColumnContent built from the same callbacks, passed through unchanged. Consecutive items sit
 * 16dp apart.
 */
package app.settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsReporter
import ru.pelranex.appsmilekit_core.NightMode
import theme.appColors

/**
 * The settings list below the top bar: 16dp at the sides, and the bottom inset goes into the
 * list's bottom content padding so the last item clears the system bar.
 */
@Composable
fun ScrollableContentLambda(
    padding: PaddingValues,
    showHeader: Boolean,
    source: AnalyticsReporter,
    onLanguage: () -> Unit,
    onWallpapers: () -> Unit,
    onSetup: () -> Unit,
    onDownloads: () -> Unit,
    onAppInfo: () -> Unit,
    nightMode: NightMode,
    onNightModeChange: (NightMode) -> Unit,
    items: List<NightMode>,
    onShare: () -> Unit,
) {
    // The background comes before the top padding in the chain, so it also paints the band under
    // the top inset. For example, with insets of 64dp top and 48dp bottom, the first item starts
    // 64dp down and the last leaves 64dp (48 + 16) below it.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(appColors().background)
            .padding(top = padding.calculateTopPadding()),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = padding.calculateBottomPadding() + 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        content = LazyColumnContent(
            source, onLanguage, onWallpapers, onSetup, onDownloads, onAppInfo,
            onNightModeChange, items, nightMode, showHeader, onShare,
        ),
    )
}
