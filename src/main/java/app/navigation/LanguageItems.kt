/*
 * Fills a lazy list with one tappable row per language. Each row's text is the language's name in
 * that language, and the current language's row gets a check mark. A tap first hands the language
 * to the selector synchronously, then launches the sheet's suspend hide in the caller's scope.
 */
package app.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.language.LanguageSelector
import app.ui.rotatingtext.LanguageKeyLambda
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages
import theme.appColors
import theme.cardLabelStyle

/** The language's own name for itself, capitalised: "Русский", "Тоҷикӣ", "Oʻzbek". */
fun ApplicationLanguages.displayName(): String {
    // The right-hand locale is still the receiver's property, because the local does not exist
    // yet, so the tag is parsed from it.
    val locale = Locale.forLanguageTag(locale)
    // The name is asked for in its own locale, which gives the native name. Some of these start in
    // lower case, such as Russian's "русский", so the first letter is title-cased with that same
    // locale's rules to give "Русский".
    return locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
}

/** One row per language; a tap hands the language to [languageSelector] and closes the sheet. */
@OptIn(ExperimentalMaterial3Api::class)
fun LazyListScope.languageItems(
    languages: List<ApplicationLanguages>,
    currentLanguage: ApplicationLanguages,
    languageSelector: LanguageSelector,
    scope: CoroutineScope,
    sheetState: SheetState,
) {
    // Keys must be unique across the list, or the lazy list throws.
    items(languages, key = LanguageKeyLambda.INSTANCE) { language ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The selector runs before the sheet starts hiding, so the choice takes effect
                    // even if the hide is cancelled.
                    languageSelector(language)
                    // hide() suspends for the animation, so it needs a coroutine. If the scope is
                    // cancelled, the sheet stays open.
                    scope.launch { sheetState.hide() }
                }
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = language.displayName(),
                modifier = Modifier.weight(1f),
                style = cardLabelStyle.copy(color = appColors().primaryText),
            )
            // Matched with ==, so every row equal to currentLanguage shows the check.
            if (language == currentLanguage) {
                Icon(Icons.Filled.Check, contentDescription = null, tint = appColors().primary)
            }
        }
    }
}
