/*
 * Shows a modal bottom sheet of CoreApp.SUPPORTED_LANGUAGES and passes the current language into
 * the list. A pick is reported to analytics, closes the sheet and then becomes the app's locale.
 * Dismissing the sheet any other way only calls onDismiss.
 */
package app.language

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsReporter
import app.navigation.ModalSheetContent
import app.utils.LocaleUtils
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages
import ru.pelranex.renrovio_app.CoreApp
import theme.appColors

/** The sheet of the offered languages: a pick is reported, closes the sheet and becomes the app's locale. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LanguageSheet(analytics: AnalyticsReporter, onDismiss: () -> Unit) {
    val sheetState = rememberModalBottomSheetState()
    // The scope is remembered with the composition and passed to the sheet content together with
    // the sheet state.
    val scope = rememberCoroutineScope()
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = appColors().cardBackground,
    ) {
        // The pick arrives untyped, and the cast throws a ClassCastException if it isn't an
        // ApplicationLanguages.
        ModalSheetContent(CoreApp.SUPPORTED_LANGUAGES, LocaleUtils.currentLanguage(), { picked ->
            val language = picked as ApplicationLanguages
            // The event carries the language's enum name, not its locale.
            analytics.report(AnalyticsEvent(language = language.name, eventName = "CHOOSE_APP_LANGUAGE"))
            // onDismiss runs before setLocale, so the sheet is asked to close before the locale
            // changes.
            onDismiss()
            LocaleUtils.setLocale(language.locale)
        }, scope, sheetState)
    }
}
