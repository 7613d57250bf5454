/*
 * Renders the scrolling body for two screens that share one LazyColumn setup. Each constructor
 * fixes the kind and stores its state and callbacks in shared fields typed loosely as ScreenState
 * and Function. invoke casts them back by kind and builds the list content under remember. It then
 * lays the list out under the scaffold padding, with a fading edge tied to the list's layout info.
 * Only the reader branch shows an empty-state view when there are no items.
 */
package app.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.items.ItemsState
import app.reader.model.ReaderState
import app.theme.ReaderTheme
import app.ui.empty.EmptyStateView
import app.ui.modifier.fadingEdge
import app.ui.state.ScreenState
import com.yandex.div.core.view2.y_2

class ContentRenderer {
    /**
     * Selects the branch in invoke: 0 from the reader constructor, 1 from the items constructor.
     * The casts there rely on this matching the types that were stored.
     */
    private val kind: Int
    private val layout: LazyListState
    private val state: ScreenState
    private val onItemClick: Function<*>
    private val onFavorite: Function<*>
    private val onRemove: Function<*>
    /**
     * Passed unchanged into y_2 in both branches.
     */
    private val changed: Int

    constructor(
        layout: LazyListState,
        state: ItemsState,
        onItemClick: Function1<*, *>,
        onFavorite: Function1<*, *>,
        onRemove: Function0<*>,
        changed: Int
    ) {
        kind = 1
        this.layout = layout
        this.state = state
        this.onItemClick = onItemClick
        this.onFavorite = onFavorite
        this.onRemove = onRemove
        this.changed = changed
    }

    constructor(
        state: ReaderState,
        layout: LazyListState,
        onItemClick: ItemEventMapper,
        onFavorite: ItemEventMapper,
        onRemove: ItemEventMapper,
        changed: Int
    ) {
        kind = 0
        this.state = state
        this.layout = layout
        this.onItemClick = onItemClick
        this.onFavorite = onFavorite
        this.onRemove = onRemove
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(padding: PaddingValues) {
        when (kind) {
            0 -> {
                // An empty item list replaces the whole list with a full-size message, padded by
                // the scaffold insets plus 16dp on each side.
                if ((state as ReaderState).items.isEmpty()) {
                    EmptyStateView(
                        title = stringResource(2131820688),
                        subtitle = stringResource(2131820687),
                        modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)
                    )
                } else {
                    // Only the top inset is applied in this branch; the bottom inset is not used.
                    val modifier = Modifier
                        .padding(top = padding.calculateTopPadding())
                        .fadingEdge(ReaderTheme.colors().background, layout.layoutInfo)
                    val itemClick = onItemClick as ItemEventMapper
                    val favorite = onFavorite as ItemEventMapper
                    val remove = onRemove as ItemEventMapper
                    val readerState = state
                    // remember is keyed on the state and the three mappers, so the content lambda
                    // is rebuilt only when one of them changes. changed is not a key, so a new
                    // value alone reuses the old lambda.
                    val content = remember(readerState, itemClick, favorite, remove) {
                        y_2(readerState, itemClick, favorite, changed, remove)
                    } as LazyListScope.() -> Unit
                    LazyColumn(modifier = modifier, state = layout, content = content)
                }
            }

            else -> {
                // The bottom inset goes into contentPadding instead of the modifier, so the list
                // can draw into that area while its last item can still scroll fully above it.
                val bottom = padding.calculateBottomPadding()
                val horizontal = 16.dp
                val contentPadding = PaddingValues(start = horizontal, end = horizontal, bottom = bottom)
                val modifier = Modifier
                    .background(ReaderTheme.colors().background)
                    .padding(top = padding.calculateTopPadding())
                    .fadingEdge(ReaderTheme.colors().background, layout.layoutInfo)
                val itemsState = state as ItemsState
                val content = remember(itemsState, onItemClick, onFavorite, onRemove) {
                    y_2(
                        itemsState,
                        onItemClick as Function1<*, *>,
                        changed,
                        onFavorite as Function1<*, *>,
                        onRemove as Function0<*>
                    )
                } as LazyListScope.() -> Unit
                LazyColumn(
                    modifier = modifier,
                    state = layout,
                    contentPadding = contentPadding,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    content = content
                )
            }
        }
    }

}
