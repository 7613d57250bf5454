/*
 * Renders the language picker body of a modal bottom sheet as a lazy list. The rows come from
 * languageItems, which receives the selector, the coroutine scope and the sheet state.
 */
package app.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.language.LanguageSelector
import kotlinx.coroutines.CoroutineScope
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun ModalSheetContent(
    languages: List<ApplicationLanguages>,
    currentLanguage: ApplicationLanguages,
    languageSelector: LanguageSelector,
    scope: CoroutineScope,
    sheetState: SheetState
) {
    // No top padding, but 16dp at the bottom keeps the last row off the sheet's lower edge.
    LazyColumn(modifier = Modifier.padding(top = 0.dp, bottom = 16.dp)) {
        languageItems(languages, currentLanguage, languageSelector, scope, sheetState)
    }
}
