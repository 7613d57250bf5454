/*
 * Holds prebuilt composable lambdas for a trailing text and a forward-arrow icon, plus two grid
 * span lambdas, as members of a singleton object, so every caller reuses the same lambda instance.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.R
import theme.AppTheme
import theme.AppTypography

object ItemContentRenderer {
    /**
     * The text colour comes from copying the body style with the theme's primary text colour; the
     * theme is read inside the lambda, at composition time.
     */
    val TEXT_CONTENT: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.interpreter_trailing_content),
            textAlign = TextAlign.Start,
            style = AppTypography.bodyText.copy(color = AppTheme.colors.primaryText),
        )
    }

    /**
     * A null contentDescription makes accessibility services treat the icon as decorative and skip
     * it.
     */
    val ICON_CONTENT: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_forward),
            contentDescription = null,
            tint = AppTheme.colors.iconTint,
        )
    }

    // Grid span lambdas: the item covers three cells of its line.
    val ITEMS_CONTENT: LazyGridItemSpanScope.(Int) -> GridItemSpan = { GridItemSpan(3) }

    /**
     * This gives the same three-cell span as ITEMS_CONTENT through a separate instance, and it
     * also ignores the index argument.
     */
    val PLACEHOLDER_CONTENT: LazyGridItemSpanScope.(Int) -> GridItemSpan = { GridItemSpan(3) }
}
