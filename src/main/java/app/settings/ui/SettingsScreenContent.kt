package app.settings.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import app.analytics.AnalyticsReporter
import ru.pelranex.appsmilekit_core.NightMode
import theme.appColors

/**
 * The settings screen under its top bar: the scrolling list of cards ([ScrollableContentLambda]).
 * The sections are, in order, the language card, the wallpapers card and the three rows of the
 * rows card; [onNightModeChange] takes the picked night mode and [items] are the night modes
 * offered.
 */
@Composable
fun SettingsScreenContent(
    source: AnalyticsReporter,
    onLanguage: () -> Unit,
    onWallpapers: () -> Unit,
    onSetup: () -> Unit,
    onDownloads: () -> Unit,
    onAppInfo: () -> Unit,
    onNightModeChange: (NightMode) -> Unit,
    items: List<NightMode>,
    nightMode: NightMode,
    showHeader: Boolean,
    onShare: () -> Unit,
) {
    // The top bar takes the status bar inset and the tabs below take the navigation bar's, so the
    // content takes none of its own.
    Scaffold(
        topBar = TopBarLambda,
        containerColor = appColors().background,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        ScrollableContentLambda(
            padding, showHeader, source, onLanguage, onWallpapers, onSetup,
            onDownloads, onAppInfo, nightMode, onNightModeChange, items, onShare,
        )
    }
}
