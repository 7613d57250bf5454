package app.settings.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.analytics.AnalyticsReporter
import app.ui.compose.NightModeContent
import ru.pelranex.appsmilekit_core.NightMode

/**
 * The items of the settings list. The leading header item is emitted only when showHeader is
 * true; the closing share item always appears.
 */
fun LazyColumnContent(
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
): LazyListScope.() -> Unit = {
    if (showHeader) {
        item(content = LazySectionLambda(source, 0, onShare))
    }
    item(content = LanguageCardLambda(onLanguage))
    item(content = SecondCardLambda(onWallpapers))
    item { SettingsRowsCard(onSetup, onDownloads, onAppInfo) }
    item { NightModeContent(nightMode, onNightModeChange, items, source) }
    item(content = LazySectionLambda(source, 1, onShare))
}
