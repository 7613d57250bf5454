package app.settings

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.analytics.AnalyticsReporter
import app.language.LanguageSheet
import app.settings.ui.SettingsScreenContent
import app.theme.NightModes
import ru.pelranex.appsmilekit_core.NightMode

/**
 * The settings tab: the language card opens the language sheet, the wallpapers card and the rows
 * run their callbacks, the night-mode card picks the night mode and the last row shares the app.
 * A picked language becomes the app's locale.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    onWallpapers: () -> Unit,
    onDownloads: () -> Unit,
    onSetup: () -> Unit,
    onNightModeChange: (NightMode) -> Unit,
    onAppInfo: () -> Unit,
    nightMode: NightMode,
    onShare: () -> Unit,
    needUpdate: Boolean,
    analytics: AnalyticsReporter,
) {
    // `remember` keeps the sheet open across recompositions, but not across a configuration
    // change.
    var showLanguages by remember { mutableStateOf(false) }
    // The arguments are positional, so their order must follow SettingsScreenContent's parameters.
    // Here setup comes before downloads.
    SettingsScreenContent(
        analytics, { showLanguages = true }, onWallpapers, onSetup, onDownloads, onAppInfo,
        onNightModeChange, NightModes.values, nightMode, needUpdate, onShare,
    )
    // The dismiss callback clears the flag, which removes the sheet from composition.
    if (showLanguages) {
        LanguageSheet(analytics) { showLanguages = false }
    }
}
