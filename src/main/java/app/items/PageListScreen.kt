/*
 * Collects the view model's state and its one-off effects. On first composition it asks for
 * Reload, then sends each effect to onBack, onMessage or a scroll of the list. The body shows a
 * spinner, a retry view or the sura list, depending on the state. A Download button appears while
 * a sura is chosen, and a download panel with Cancel lies over everything while state.dialog is
 * set. Row clicks go to ItemClickHandler. The Retry, Download and Cancel buttons each call an
 * ActionDispatcher with its own number.
 */
package app.items

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import contract.NavigateBack
import contract.PageAction
import contract.ScrollToPage
import contract.ShowMessage
import kotlin.math.max
import model.PageItem

/**
 * The sura audio downloads screen (ScreenContent, StatusTextContent and LazyListItems written with
 * the public Compose API): each sura with its stored ayah files, a Download button for the chosen
 * ones and, while they download, a panel with the current ayah and Cancel.
 */
@Composable
fun PageListScreen(viewModel: PageListViewModel, onMessage: (String) -> Unit, onBack: () -> Unit) {
    val state by viewModel.state.collectAsState()
    // The list state is held here, not inside the LazyColumn, so that ScrollToPage effects can
    // move it.
    val listState = rememberLazyListState()
    // The effect is keyed on the view model, so it runs once per view model and is cancelled when
    // the screen leaves composition. Reload is sent before collection starts, and effects are
    // handled only while this collect is running.
    LaunchedEffect(viewModel) {
        viewModel.setEvent(PageAction.Reload)
        // collect suspends for as long as the effects flow is active, so any code after it in this
        // block would not run.
        viewModel.effects.collect { effect ->
            when (effect) {
                NavigateBack -> onBack()
                is ShowMessage -> onMessage(effect.message)
                // Pages are numbered from one, list positions from zero.
                is ScrollToPage -> listState.scrollToItem(max(effect.index - 1, 0))
            }
        }
    }
    // The handler is not remembered, so a new one is built on each recomposition.
    val onItemClick = ItemClickHandler(viewModel, 0)
    Box(Modifier.fillMaxSize().background(Color(0xFFF4F1E8))) {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().background(Color(0xFF1E5B4F)).padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                // The back arrow calls setEffect on the view model instead of calling onBack
                // directly.
                IconButton({ viewModel.setEffect(EmptyResultProvider.idle) }) { Icon(Icons.Default.ArrowBack, "back", tint = Color.White) }
                Text("Downloads", Modifier.weight(1f), color = Color.White, fontSize = 20.sp)
            }
            when {
                // The branches are tested in order: no items while loading shows the spinner, and
                // no items when not loading shows Retry. Any items show the list, even while
                // loading.
                state.items.isEmpty() && state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }

                state.items.isEmpty() -> Column(
                    Modifier.fillMaxSize().padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text("The sura list could not be loaded", color = Color(0xFF202020))
                    Button(ActionDispatcher(viewModel, 1)::invoke) { Text("Retry") }
                }

                else -> LazyColumn(
                    Modifier.weight(1f),
                    listState,
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Rows are keyed by sura id, and each row's click, from the row or its
                    // checkbox, reaches onItemClick.
                    items(state.items, key = { it.info.id }) { item -> PageRow(item) { onItemClick(it) } }
                }
            }
            // Download shows only while at least one sura is chosen and no download panel is open,
            // and it animates in and out as that changes.
            AnimatedVisibility(state.items.any { it.isSelected } && state.dialog == null) {
                Button(ActionDispatcher(viewModel, 2)::invoke, Modifier.fillMaxWidth().padding(16.dp)) { Text("Download") }
            }
        }
        // The panel is the Box's last child, so it is drawn over the list and the Download button.
        if (state.dialog != null) {
            Column(
                Modifier.align(Alignment.Center).padding(32.dp).background(Color.White, RoundedCornerShape(12.dp)).padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("Downloading", color = Color(0xFF1E5B4F), fontSize = 18.sp)
                // range pairs the sura with a zero-based ayah index. For example, (2, 0) reads
                // "Sura 2, ayah 1". Nothing is shown while range is null.
                state.range?.let { (sura, index) -> Text("Sura $sura, ayah ${index + 1}", color = Color(0xFF202020)) }
                CircularProgressIndicator(Modifier.padding(12.dp))
                Button(ActionDispatcher(viewModel, 3)::invoke) { Text("Cancel") }
            }
        }
    }
}

/**
 * The row and its checkbox report the same item through one callback, so either of them toggles
 * the choice in the same way.
 */
@Composable
private fun PageRow(item: PageItem, onClick: (PageItem) -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp)).clickable { onClick(item) }.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checkbox's new checked value is ignored; only the item is passed on, and the view
        // model decides the new selection.
        Checkbox(item.isSelected, { onClick(item) })
        Column(Modifier.weight(1f)) {
            Text(item.info.name, color = Color(0xFF202020), fontSize = 16.sp)
            Text(item.info.nameArab, color = Color(0xFF5A5A5A))
        }
        // The count turns green only when every ayah is stored, for example 7/7. A partial count
        // such as 6/7 stays amber.
        Text(
            "${item.storedCount}/${item.info.ayahCount}",
            color = if (item.storedCount == item.info.ayahCount) Color(0xFF1E7B34) else Color(0xFF8A5A00),
            fontSize = 16.sp,
        )
    }
}
