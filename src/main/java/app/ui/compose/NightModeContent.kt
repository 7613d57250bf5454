/*
 * Offers the night-mode choice as a card that opens a modal bottom sheet listing the given modes.
 * A remembered flag is the sheet's only switch: the card's tap sets it, and a pick or a dismiss
 * clears it, which removes the sheet from composition. Every row shares one handler: it reports
 * the change, closes the sheet, calls the caller's callback and applies the mode through
 * AppCompat. The check in the sheet follows the mode passed in, so it moves only when the caller
 * passes the new mode.
 */
package app.ui.compose

import analyticsevents.ModeChangeEvent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsReporter
import app.ui.composables.NightModeAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelranex.appsmilekit_core.NightMode
import ru.pelranex.renrovio_app.R
import theme.NightModeHandler
import theme.appColors
import theme.bodyText
import theme.cardLabelStyle

/** The label of a night mode. */
@Composable
fun NightMode.label(): String = stringResource(
    when (this) {
        // The when has no else branch, so a new NightMode entry must get a label here before this
        // compiles.
        NightMode.MODE_NIGHT_YES -> R.string.night_mode_yes
        NightMode.MODE_NIGHT_NO -> R.string.night_mode_no
        NightMode.MODE_NIGHT_FOLLOW_SYSTEM -> R.string.night_mode_follow_system
    }
)

/**
 * The night-mode card: it shows [nightMode] and opens the sheet of [items] (the night modes). A
 * pick is reported, closes the sheet, goes to [onModeChange] and is applied as the app's night
 * mode, in that order.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NightModeContent(
    nightMode: NightMode,
    onModeChange: (NightMode) -> Unit,
    items: List<NightMode>,
    source: AnalyticsReporter,
) {
    var showSheet by remember { mutableStateOf(false) }
    // The clickable comes before the background and the padding, so a tap anywhere on the padded
    // card opens the sheet.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { showSheet = true }
            .background(appColors().cardBackground, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Takes the width that is left over, which pushes the current mode's label to the card's
        // end.
        Text(
            text = stringResource(R.string.night_mode_title),
            modifier = Modifier.weight(1f),
            style = cardLabelStyle.copy(color = appColors().primaryText),
        )
        Text(text = nightMode.label(), style = bodyText.copy(color = appColors().secondaryText))
    }
    if (showSheet) {
        // These are created inside the if, so each opening of the sheet starts with fresh sheet
        // state and a fresh scope.
        val sheetState = rememberModalBottomSheetState()
        val scope = rememberCoroutineScope()
        // The old name in the event is the mode this card was built with.
        val onSelect: NightModeHandler = { mode ->
            source.report(ModeChangeEvent(nightMode.name, mode.name))
            showSheet = false
            onModeChange(mode)
            AppCompatDelegate.setDefaultNightMode(mode.id)
        }
        // A swipe or an outside tap only closes the sheet: nothing is reported and the mode stays
        // as it was.
        ModalBottomSheet(
            onDismissRequest = { showSheet = false },
            sheetState = sheetState,
            containerColor = appColors().cardBackground,
        ) {
            LazyColumn(modifier = Modifier.padding(bottom = 16.dp)) {
                // Keys are the mode names, so a mode listed twice in items makes the lazy list
                // fail on a duplicate key.
                items(items, key = { it.name }) { mode ->
                    NightModeRow(mode, nightMode, onSelect, scope, sheetState)
                }
            }
        }
    }
}

/** One night mode in the sheet, checked when it is the current one. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NightModeRow(
    mode: NightMode,
    currentMode: NightMode,
    onSelect: NightModeHandler,
    scope: CoroutineScope,
    sheetState: SheetState,
) {
    val select = NightModeAction(onSelect, mode, 0)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The hide is launched, not awaited, so the selection runs at once while the sheet
                // animates.
                scope.launch { sheetState.hide() }
                select()
            }
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = mode.label(),
            modifier = Modifier.weight(1f),
            style = cardLabelStyle.copy(color = appColors().primaryText),
        )
        // Compares with the mode the card was given, not with the one just tapped.
        if (mode == currentMode) {
            Spacer(modifier = Modifier.width(16.dp))
            Icon(Icons.Filled.Check, contentDescription = null, tint = appColors().primary)
        }
    }
}
