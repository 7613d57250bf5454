/*
 * Shows onboarding's language choice as one scrolling list: a header item with the title and the
 * prompt, then one full-width tappable row per language, in the order given. A tap only passes
 * that language to the selector, and the caller decides what happens next. An empty list leaves
 * just the header.
 */
package app.start

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.language.LanguageSelector
import app.navigation.displayName
import app.ui.theme.AppTheme
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages
import ru.pelranex.renrovio_app.R
import theme.bodyText
import theme.cardLabelStyle

/** The start of onboarding (ComposableDestinations kind 4): the offered languages; a tap hands one to [onLanguage]. */
@Composable
fun StartScreen(languages: List<ApplicationLanguages>, onLanguage: LanguageSelector) {
    // Only vertical padding is set here; each item adds its own horizontal padding, so rows can
    // reach the screen's edges.
    LazyColumn(modifier = Modifier.fillMaxSize().padding(vertical = 24.dp)) {
        item {
            Text(
                text = stringResource(R.string.start_title),
                style = bodyText,
                color = AppTheme.colors.primaryText,
                modifier = Modifier.padding(horizontal = 24.dp),
            )
            Text(
                text = stringResource(R.string.start_choose_language),
                style = bodyText,
                color = AppTheme.colors.primaryText,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            )
        }
        // Rows have no key, so they are identified by position. The clickable comes before the
        // padding, so the whole padded row takes the tap.
        items(languages) { language ->
            Text(
                text = language.displayName(),
                style = cardLabelStyle.copy(color = AppTheme.colors.primaryText),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onLanguage(language) }
                    .padding(horizontal = 24.dp, vertical = 16.dp),
            )
        }
    }
}
