/*
 * Lays out the ayah list for a given outer padding, as a LazyColumn driven by the shared
 * LazyListState with a scroll-dependent background. The list's item content is built once and kept
 * in the composer's remembered slot. It is rebuilt only when the state or one of the three item
 * callbacks changes.
 */
package app.ayah.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ayah.state.UiState
import app.base.types.AyahItem
import app.theme.appColors
import app.ui.modifier.scrollBackground

class ContainerContent(
    private val pageLoader: LazyListState,
    private val state: UiState,
    private val onFirst: (AyahItem) -> Unit,
    private val onSecond: (AyahItem) -> Unit,
    private val onThird: (AyahItem) -> Unit,
    private val flags: Int,
    private val retryFlags: Int,
) : (PaddingValues, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        it: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        var changedVal = changed
        // When the caller did not report whether the padding changed, it is checked here: 4 marks
        // changed and 2 marks unchanged.
        if (changedVal and 14 == 0) {
            changedVal = changed or if (composer.changed(it)) 4 else 2
        }
        if (changedVal and 0x5b == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The top inset is applied to the list itself. The bottom inset goes into
            // contentPadding, so the content is padded inside the scroll area and the list is not
            // shortened.
            val modifier =
                Modifier.padding(top = it.calculateTopPadding())
                    .scrollBackground(appColors(composer).background, pageLoader.b())
            val contentPadding = PaddingValues(bottom = it.calculateBottomPadding())
            // The list content is rebuilt only when the state or one of the callbacks changes.
            val keys = arrayOf<Any?>(state, onFirst, onSecond, onThird)
            var invalid = false
            // Each key is checked with or, so every changed call runs and keeps its slot in order.
            for (key in keys) {
                invalid = invalid or composer.changed(key)
            }
            var content = composer.rememberedValue()
            if (invalid || content === Composer.Empty) {
                content = com.yandex.div.core.view2.y_2(state, onFirst, onSecond, onThird, retryFlags)
                composer.updateRememberedValue(content)
            }
            LazyColumn(
                modifier,
                pageLoader,
                contentPadding,
                false,
                null,
                null,
                null,
                false,
                content as (LazyListScope) -> Unit,
                composer,
                flags shr 12 and 0x70,
                248,
            )
        }
    }
}
