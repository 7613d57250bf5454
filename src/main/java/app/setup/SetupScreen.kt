/*
 * The setup screen is a SubScreen list of four items: the cycling language names, the language
 * card, the night-mode picker and the done button. The names are built once, and a loop in a
 * launched effect keeps advancing the shown index, which AnimatedContent animates between. The
 * language sheet is composed outside the list, and only while its flag is set.
 */
package app.setup

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.about.SubScreen
import app.analytics.AnalyticsReporter
import app.language.LanguageSheet
import app.navigation.displayName
import app.settings.ui.LanguageCardLambda
import app.theme.NightModes
import app.ui.compose.AdEvent
import app.ui.compose.NightModeContent
import app.ui.rotatingtext.RotatingTextAnimation
import app.ui.rotatingtext.TextTransitionLambda
import app.ui.rotatingtext.rotatingTextLoop
import coresettings.CoreSettingsRepository
import ru.pelranex.renrovio_app.CoreApp
import ru.pelranex.renrovio_app.R

/**
 * The setup screen: the app's language and night mode, kept in [repository], then done. Above the
 * language card the offered languages' names take turns.
 */
@Composable
fun SetupScreen(
    repository: CoreSettingsRepository,
    onDone: () -> Unit,
    onBack: () -> Unit,
    analytics: AnalyticsReporter,
) {
    // This flag is remembered but not saved, so a configuration change closes the sheet.
    var showLanguages by remember { mutableStateOf(false) }
    // Each name is in its own language, so the list does not depend on the app's locale and is
    // built only once.
    val names = remember { CoreApp.SUPPORTED_LANGUAGES.map { it.displayName() } }
    // names[shown.intValue] needs this index to stay below names.size. rotatingTextLoop is what
    // changes it.
    val shown = remember { mutableIntStateOf(0) }
    // Keyed on the remembered list, so the loop starts once and is cancelled when the screen
    // leaves composition.
    LaunchedEffect(names) { rotatingTextLoop(names, shown) }
    SubScreen(R.string.settings_setup, onBack) {
        item {
            // A change of name swaps the text with the given transition, and RotatingTextAnimation
            // draws each name.
            AnimatedContent(
                targetState = names[shown.intValue],
                transitionSpec = TextTransitionLambda.INSTANCE,
                label = "languages",
                content = RotatingTextAnimation,
            )
        }
        // The card only opens the sheet; the choice itself is made in LanguageSheet.
        item(content = LanguageCardLambda { showLanguages = true })
        item {
            // The mode is read from the repository at composition, and picks are written back
            // through setThemeMode.
            NightModeContent(repository.getThemeMode(), repository::setThemeMode, NightModes.values, analytics)
        }
        item {
            // Done only calls onDone; this screen saves nothing of its own at that point.
            Button(onClick = onDone, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.setup_done))
            }
        }
    }
    // Closing the sheet clears the flag, which removes the sheet from composition.
    if (showLanguages) {
        LanguageSheet(analytics) { showLanguages = false }
    }
}
