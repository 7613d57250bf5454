/*
 * Lazy-list item content that centres a loading indicator in a box sized to fill its constraints;
 * held in a value so each use shares one lambda.
 */
package app.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.components.LoadingIndicator

/** List item that fills the available space and centres its indicator. */
val ITEM_CONTENT: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        LoadingIndicator(Modifier, 0, 0)
    }
}
