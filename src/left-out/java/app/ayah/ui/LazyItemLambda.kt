/*
 * Provides one shared lazy-list item that fills the row's width and shows a loading indicator
 * centred in it.
 */
package app.ayah.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import loading.LoadingIndicator

class LazyItemLambda : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            LoadingIndicator(Modifier, 0, 0)
        }
    }

    companion object {
        /**
         * The lambda holds no state, so every list can reuse this single instance.
         */
        val instance = LazyItemLambda()
    }
}
