/*
 * Draws a full-size empty state with a section title and subtitle. It passes the kind-2 button
 * from ScreenSectionContent as the empty state's content, so clicking that button runs content.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import components.EmptyState

class SectionHeaderContent(
    val content: () -> Unit,
) {
    @Composable
    operator fun invoke(
        lazyItem: LazyGridItemScope,
        rowIndex: Int,
    ) {
        // fillMaxSize lets the empty state take all the space the grid item gives it.
        EmptyState(
            title = stringResource(R.string.interpreter_demo_section_title),
            subtitle = stringResource(R.string.interpreter_demo_section_subtitle),
            modifier = Modifier.fillMaxSize(),
            content = { ScreenSectionContent(content, 2)() },
        )
    }
}
