/*
 * The favourites screen's state flows one way here. The view model's state is collected into a
 * Compose State, the whole ReaderState goes down to FavoritesContent, and each card reads the
 * items and text settings from it. Taps go back up through three callbacks built once per
 * composition from the same view model. The effect that starts loading is keyed on the view model,
 * so it runs once per view model, and the effect's scope stops the collector when the screen
 * leaves composition.
 */
package app.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.AnalyticsReporter
import app.ayah.ui.ayahShareIntent
import app.reader.model.LoadFavorites
import app.reader.model.ReaderState
import dc.AyahItem
import dc.Sura

/**
 * The favourites screen (ContentComposable's top bar and ContentRenderer kind 0, written with the
 * public Compose API): the favourite ayahs under their suras, or the empty view when there are none.
 * A row opens the reader at its ayah; its icons share it and unfavourite it.
 */
@Composable
fun FavoritesScreen(
    viewModel: ReaderViewModel,
    onBack: () -> Unit,
    onOpenAyah: (Int, Int) -> Unit,
    analytics: AnalyticsReporter,
) {
    // The State object itself goes to the collector, and its value is read below, so each new
    // ReaderState recomposes the column.
    val state = viewModel.state.collectAsState()
    val context = LocalContext.current
    // Keyed on the view model, so recompositions neither resend the load nor restart the
    // collector. A new view model cancels the old effect and starts again.
    LaunchedEffect(viewModel) {
        // The load is dispatched before the collector starts, and both run in this effect's
        // coroutine.
        viewModel.send(LoadFavorites)
        // The collector is called with the effect's own scope ("this"), so it is cancelled
        // together with the effect.
        StateCollectorCoroutine(
            viewModel = viewModel,
            onQuerySubmit = {},
            onClose = onBack,
            analytics = analytics,
            onPageSelected = onOpenAyah,
            onTextReady = { text -> context.startActivity(ayahShareIntent(text)) },
            settingsState = state,
        )(this)
    }
    // The three callbacks share one view model and differ only by kind: 0 for share, 1 for the
    // heart and 2 for opening a card.
    val onShare = ItemEventMapper(viewModel, 0)
    val onFavorite = ItemEventMapper(viewModel, 1)
    val onOpen = ItemEventMapper(viewModel, 2)
    Column(Modifier.fillMaxSize().background(Color(0xFFF4F1E8))) {
        Row(Modifier.fillMaxWidth().background(Color(0xFF1E5B4F)).padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = EventSenderLambda(viewModel, 0)) { Icon(Icons.Default.ArrowBack, "back", tint = Color.White) }
            Text("Favourites", Modifier.weight(1f), color = Color.White, fontSize = 20.sp)
        }
        // Reading state.value here subscribes the column to every state change.
        FavoritesContent(state.value, onShare, onFavorite, onOpen)
    }
}

/**
 * The empty view shows both before the first load result arrives, because the initial state has no
 * items, and after a failed load.
 */
@Composable
private fun FavoritesContent(state: ReaderState, onShare: (AyahItem) -> Unit, onFavorite: (AyahItem) -> Unit, onOpen: (AyahItem) -> Unit) {
    if (state.items.isEmpty()) {
        Column(
            Modifier.fillMaxSize().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("No favourite ayahs yet", color = Color(0xFF1E5B4F), fontSize = 20.sp, textAlign = TextAlign.Center)
            Text("Mark an ayah with the heart in the reader to keep it here", color = Color(0xFF5A5A5A), textAlign = TextAlign.Center)
        }
    } else {
        // The scroll position is remembered across recompositions while the screen stays composed.
        LazyColumn(state = rememberLazyListState()) {
            // Each sura adds its header and then its ayahs, so headers and cards sit in one flat
            // list.
            state.items.forEach { sura ->
                item(key = "sura-${sura.id}") { SuraHeader(sura) }
                // Header keys are strings and card keys are Ints, so a header key can never equal
                // a card key.
                items(sura.ayah, key = { it.hashCode() }) { item -> FavoriteCard(state, item, onShare, onFavorite, onOpen) }
            }
        }
    }
}

@Composable
private fun SuraHeader(sura: Sura) {
    // The name takes the leftover width, which pushes the Arabic name to the right edge.
    Row(Modifier.fillMaxWidth().padding(start = 12.dp, end = 12.dp, top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(sura.name, Modifier.weight(1f), color = Color(0xFF1E5B4F), fontSize = 18.sp)
        Text(sura.nameArab, color = Color(0xFF1E5B4F), fontSize = 18.sp)
    }
}

@Composable
private fun FavoriteCard(
    state: ReaderState,
    item: AyahItem,
    onShare: (AyahItem) -> Unit,
    onFavorite: (AyahItem) -> Unit,
    onOpen: (AyahItem) -> Unit,
) {
    // These flags pick which of the three texts each card shows. With all three off, a card shows
    // only its number row.
    val visibility = state.textSettings
    // The modifier order matters: the 8dp outer padding sits outside the white background and the
    // tap area, while the 12dp inner padding is inside both, so taps in the card's margin are
    // ignored.
    Column(
        Modifier.fillMaxWidth().padding(8.dp)
            .background(Color.White, RoundedCornerShape(8.dp)).clickable { onOpen(item) }.padding(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // For sura 2, ayah 255 this reads "2:255".
            Text("${item.suraId}:${item.ayahNumber}", Modifier.weight(1f), color = Color(0xFF1E5B4F))
            // Every ayah here is a favourite, so the heart is always drawn filled.
            IconButton({ onFavorite(item) }) { Icon(Icons.Default.Favorite, "unfavourite", tint = Color(0xFFB3261E)) }
            IconButton({ onShare(item) }) { Icon(Icons.Default.Share, "share") }
        }
        // Full width gives the end alignment room, so Arabic text lines up on the right edge.
        if (visibility.showArabText) Text(item.textArab, Modifier.fillMaxWidth(), fontSize = 24.sp, color = Color.Black, textAlign = TextAlign.End)
        if (visibility.showTranscript) Text(item.textTranscript, color = Color(0xFF5A5A5A))
        if (visibility.showTranslateText) Text(item.textTranslate, color = Color(0xFF202020))
    }
}
