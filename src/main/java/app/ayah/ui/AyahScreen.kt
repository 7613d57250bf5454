/*
 * Draws the ayah reader entirely from the player view model's state and turns every tap into an
 * event dispatched back to it, so the view model decides what changes. One effect loop, started
 * once per view model, sends Load and then handles effects in order. The layout stacks a top bar,
 * the settings panel when its flag is on, the ayah list and the player bar. The list's scroll
 * position is the only state held here.
 */
package app.ayah.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ayah.ChangeAyahTextSizeSettingsAction
import ayah.ChangeAyahTextVisibilitySettingsAction
import ayah.ChangeFavoriteAction
import ayah.PlayAyahAction
import ayah.ShareAyahAction
import ayah.UpdateAyahPlayerSettingsAction
import contract.AyahDataEffect
import contract.AyahEffect
import contract.AyahEvent
import contract.AyahState
import contract.PlaybackToggleAction
import contract.SeekAction
import dc.AyahItem
import kotlinx.coroutines.flow.first

/**
 * The ayah reader: the sura's ayahs with the text settings applied, a settings panel and the
 * player bar. Effects: share opens the chooser, back and sura info go to the given callbacks.
 */
@Composable
fun AyahScreen(viewModel: PlayerViewModel, onBack: () -> Unit, onSuraInfo: (Int) -> Unit) {
    // Each new state recomposes the screen, and the panels below read this one snapshot.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // Keyed on the view model, so Load is sent and collection restarts only when a different view
    // model arrives; collect never returns, so effects are handled one at a time.
    LaunchedEffect(viewModel) {
        viewModel.dispatch(AyahEvent.Load)
        viewModel.effects.collect { effect ->
            when (effect) {
                is AyahEffect.Share -> context.startActivity(ayahShareIntent(ayahShareText(viewModel.currentState, effect.ayahItem)))
                is AyahEffect.ScrollTo -> {
                    // Opened at an ayah, the list may not hold the sura's ayahs yet.
                    snapshotFlow { listState.layoutInfo.totalItemsCount }.first { it > effect.index }
                    // first suspends until the list holds more than index items; with index 5 it
                    // waits for 6, and no other effect is handled meanwhile.
                    listState.animateScrollToItem(effect.index)
                }
                is AyahDataEffect -> onSuraInfo(effect.suraId)
                // Effects not matched above are ignored.
                AyahEffect.NavigateBack -> onBack()
                else -> Unit
            }
        }
    }
    Column(Modifier.fillMaxSize().background(Color(0xFFF4F1E8))) {
        Row(Modifier.fillMaxWidth().background(Color(0xFF1E5B4F)).padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            // Back is dispatched as an event; onBack runs only when a NavigateBack effect arrives.
            IconButton({ viewModel.dispatch(AyahEvent.NavigateBack) }) { Icon(Icons.Default.ArrowBack, "back", tint = Color.White) }
            Text(state.suraName, Modifier.weight(1f), color = Color.White, fontSize = 20.sp)
            IconButton({ viewModel.dispatch(AyahEvent.ShowSuraInfo) }) { Icon(Icons.Default.Info, "sura info", tint = Color.White) }
            IconButton({
                // Whether the panel is open lives in the view model's state, so the icon asks it
                // to flip that flag.
                viewModel.dispatch(if (state.showTextVisibility) AyahEvent.HideTextVisibility else AyahEvent.ShowTextVisibility)
            }) { Icon(Icons.Default.Settings, "settings", tint = Color.White) }
        }
        if (state.showTextVisibility) SettingsPanel(state, viewModel)
        // weight(1f) gives the list the height left between the upper bars and the player bar.
        LazyColumn(Modifier.weight(1f), listState) {
            // The card whose position equals state.index is drawn as playing.
            itemsIndexed(state.recitations) { index, item -> AyahCard(state, item, index == state.index, viewModel) }
        }
        PlayerBar(state, viewModel)
    }
}

@Composable
private fun AyahCard(state: AyahState, item: AyahItem, playing: Boolean, viewModel: PlayerViewModel) {
    // Text sizes and visibility come from the state, so every card follows the same settings.
    val size = state.textSize
    Column(
        Modifier.fillMaxWidth().padding(8.dp)
            .background(if (playing) Color(0xFFD8EBD3) else Color.White, RoundedCornerShape(8.dp)).padding(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("${item.ayahNumber}", Modifier.weight(1f), color = Color(0xFF1E5B4F))
            IconButton({ viewModel.dispatch(PlayAyahAction(item)) }) { Icon(Icons.Default.PlayArrow, "play") }
            IconButton({ viewModel.dispatch(ChangeFavoriteAction(item)) }) {
                Icon(if (item.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder, "favorite", tint = Color(0xFFB3261E))
            }
            IconButton({ viewModel.dispatch(ShareAyahAction(item)) }) { Icon(Icons.Default.Share, "share") }
        }
        // The three texts are shown independently; with all three flags off, a card shows only its
        // number and buttons.
        if (state.textVisibility.showArabText) {
            // Arabic text spans the card width and is aligned to the end.
            Text(item.textArab, Modifier.fillMaxWidth(), fontSize = size.arabTextSize.sp, color = Color.Black, textAlign = TextAlign.End)
        }
        if (state.textVisibility.showTranscript) {
            Text(item.textTranscript, fontSize = size.transcriptTextSize.sp, color = Color(0xFF5A5A5A))
        }
        if (state.textVisibility.showTranslateText) {
            Text(item.textTranslate, fontSize = size.translateTextSize.sp, color = Color(0xFF202020))
        }
    }
}

@Composable
private fun SettingsPanel(state: AyahState, viewModel: PlayerViewModel) {
    val visibility = state.textVisibility
    val size = state.textSize
    val player = state.playerSettings
    Column(Modifier.fillMaxWidth().background(Color(0xFFE3E8F4)).padding(8.dp)) {
        // Each row sends a copy of the current settings with one field changed, so the other
        // fields keep their values.
        CheckRow("Arabic", visibility.showArabText) {
            viewModel.dispatch(ChangeAyahTextVisibilitySettingsAction(visibility.copy(showArabText = it)))
        }
        CheckRow("Transcript", visibility.showTranscript) {
            viewModel.dispatch(ChangeAyahTextVisibilitySettingsAction(visibility.copy(showTranscript = it)))
        }
        CheckRow("Translation", visibility.showTranslateText) {
            viewModel.dispatch(ChangeAyahTextVisibilitySettingsAction(visibility.copy(showTranslateText = it)))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Arabic size ${size.arabTextSize}", Modifier.weight(1f))
            // Each tap sends the current Arabic size minus or plus 2, so 24 becomes 22 or 26; the
            // other sizes are copied unchanged.
            Text(" − ", Modifier.clickable { viewModel.dispatch(ChangeAyahTextSizeSettingsAction(size.copy(arabTextSize = size.arabTextSize - 2))) }, fontSize = 22.sp)
            Text(" + ", Modifier.clickable { viewModel.dispatch(ChangeAyahTextSizeSettingsAction(size.copy(arabTextSize = size.arabTextSize + 2))) }, fontSize = 22.sp)
        }
        // Player settings are changed the same way, one field per copy.
        CheckRow("Auto scroll", player.autoScrollEnable) {
            viewModel.dispatch(UpdateAyahPlayerSettingsAction(player.copy(autoScrollEnable = it)))
        }
        CheckRow("Repeat", player.repeatEnable) {
            viewModel.dispatch(UpdateAyahPlayerSettingsAction(player.copy(repeatEnable = it)))
        }
    }
}

@Composable
private fun CheckRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The checkbox shows checked and passes the new value to onChange; the label itself takes
        // no clicks.
        Checkbox(checked, onChange)
        Text(label)
    }
}

@Composable
private fun PlayerBar(state: AyahState, viewModel: PlayerViewModel) {
    Column(Modifier.fillMaxWidth().background(Color(0xFF1E5B4F)).padding(8.dp)) {
        Slider(
            value = state.progress.toFloat().coerceIn(0f, state.totalDuration.coerceAtLeast(1L).toFloat()),
            onValueChange = { viewModel.dispatch(SeekAction(it.toLong())) },
            valueRange = 0f..state.totalDuration.coerceAtLeast(1L).toFloat(),
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
            // Previous and next are dispatched without an ayah.
            IconButton({ viewModel.dispatch(AyahEvent.Previous) }) { Icon(Icons.Default.KeyboardArrowLeft, "previous", tint = Color.White) }
            // Sends the opposite of the current playing flag: pause while playing, play otherwise.
            IconButton({ viewModel.dispatch(PlaybackToggleAction(!state.isPlaying)) }) {
                // A pause glyph in text while playing, the play icon otherwise.
                if (state.isPlaying) Text("❚❚", color = Color.White) else Icon(Icons.Default.PlayArrow, "play", tint = Color.White)
            }
            IconButton({ viewModel.dispatch(AyahEvent.Next) }) { Icon(Icons.Default.KeyboardArrowRight, "next", tint = Color.White) }
        }
    }
}
