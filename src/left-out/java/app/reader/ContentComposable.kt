/*
 * Builds the reader's top bar around a back-click callback. Kind 0 yields only the back icon
 * button, and any other kind yields a full TopAppBar coloured from the reader theme, with its
 * title from ComposableFactory.TITLE.
 */
package app.reader

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import app.theme.ReaderTheme

class ContentComposable(
    private val onBack: EventSenderLambda,
    private val flags: Int,
    private val kind: Int
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> IconButton(onClick = onBack) { ComposableFactory.NAVIGATION_ICON() }
            else -> TopAppBar(
                title = { ComposableFactory.TITLE() },
                navigationIcon = { ContentComposable(onBack, flags, 0)() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = ReaderTheme.colors().background,
                    titleContentColor = ReaderTheme.colors().primaryText
                )
            )
        }
    }


}
