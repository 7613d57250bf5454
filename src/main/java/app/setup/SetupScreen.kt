package app.setup

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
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
import theme.appColors
import theme.topBarTitleStyle

/**
 * The setup screen: the app's language and night mode, kept in [repository], then done. Above the
 * language card the offered languages' names take turns.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SetupScreen(
    repository: CoreSettingsRepository,
    onDone: () -> Unit,
    onBack: () -> Unit,
    analytics: AnalyticsReporter,
) {
    var showLanguages by remember { mutableStateOf(false) }
    val names = remember { CoreApp.SUPPORTED_LANGUAGES.map { it.displayName() } }
    val shown = remember { mutableIntStateOf(0) }
    LaunchedEffect(names) { rotatingTextLoop(names, shown) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.settings_setup),
                        style = topBarTitleStyle.copy(color = appColors().primaryText),
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = appColors().primaryText)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = appColors().background),
            )
        },
        containerColor = appColors().background,
        // The top bar takes the status bar inset; the content takes none of its own.
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(appColors().background).padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            item {
                AnimatedContent(
                    targetState = names[shown.intValue],
                    transitionSpec = TextTransitionLambda.INSTANCE,
                    label = "languages",
                    content = RotatingTextAnimation,
                )
            }
            item(content = LanguageCardLambda { showLanguages = true })
            item {
                NightModeContent(repository.getThemeMode(), repository::setThemeMode, NightModes.values, analytics)
            }
            item {
                Button(onClick = onDone, modifier = Modifier.fillMaxWidth()) {
                    Text(text = stringResource(R.string.setup_done))
                }
            }
        }
    }
    if (showLanguages) {
        LanguageSheet(analytics) { showLanguages = false }
    }
}
