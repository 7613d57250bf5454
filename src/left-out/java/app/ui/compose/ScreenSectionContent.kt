/*
 * Renders one of several toolbar or button pieces chosen by kind, and wires the same content
 * callback in as the click action. Kinds 1 and 4 build a top app bar whose navigation icon is a
 * nested instance of this class with kind 0 or 3, so the bar and its icon share one callback.
 * Kinds 2 and 6 draw the same padded button. Kinds 0, 3 and 5 and any other kind draw icon
 * buttons.
 */
package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import designsystem.AppButton
import details.DetailsComposables
import sections.SectionsComposables
import theme.AppTheme
import toolbar.ToolbarComposables

class ScreenSectionContent(
    val content: () -> Unit,
    private val kind: Int,
) {
    /**
     * TopAppBar belongs to the experimental Material 3 API, so kinds 1 and 4 need this opt-in.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // content runs on click, and the drawn icon comes from
                // ScreenComposables.navigationIcon.
                IconButton(onClick = content, content = ScreenComposables.navigationIcon)
            }

            1 -> {
                // The navigation slot creates a kind-0 instance each time it composes and forwards
                // content to it, so tapping the icon calls the same callback as this instance.
                TopAppBar(
                    title = ScreenComposables.topBarTitle,
                    navigationIcon = { ScreenSectionContent(content, 0)() },
                    colors =
                        TopAppBarDefaults.topAppBarColors(
                            containerColor = AppTheme.colors.background,
                            titleContentColor = AppTheme.colors.primaryText,
                        ),
                )
            }

            2 -> {
                // Kinds 2 and 6 render the same button, labelled from a string resource, with
                // content as its second argument and 16 dp of top padding. SectionHeaderContent
                // uses kind 2.
                AppButton(
                    stringResource(R.string.interpreter_demo_accessibility_description),
                    content,
                    Modifier.padding(top = 16.dp),
                )
            }

            3 -> {
                IconButton(onClick = content, content = DetailsComposables.navigationIcon)
            }

            4 -> {
                // This mirrors kind 1 with the details title and nests a kind-3 icon button for
                // navigation.
                TopAppBar(
                    title = DetailsComposables.topBarTitle,
                    navigationIcon = { ScreenSectionContent(content, 3)() },
                    colors =
                        TopAppBarDefaults.topAppBarColors(
                            containerColor = AppTheme.colors.background,
                            titleContentColor = AppTheme.colors.primaryText,
                        ),
                )
            }

            5 -> {
                IconButton(onClick = content, content = SectionsComposables.actionIcon)
            }

            6 -> {
                AppButton(
                    stringResource(R.string.interpreter_demo_accessibility_description),
                    content,
                    Modifier.padding(top = 16.dp),
                )
            }

            else -> {
                // Any kind outside 0 to 6 falls through to here, so an unexpected kind renders the
                // toolbar action icon instead of failing.
                IconButton(onClick = content, content = ToolbarComposables.actionIcon)
            }
        }
    }
}
