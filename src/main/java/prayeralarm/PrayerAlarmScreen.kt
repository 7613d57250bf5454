/*
 * Maps prayers and alarm types to string resources and draws the alarm settings from AlarmState.
 * The LazyColumn shows one of two lists: every PrayerTime when no prayer is selected, or every
 * PrayerTimeAlarmType for the selected prayer with its stored type checked. Taps dispatch
 * PrayerTimeSelected or AlarmTypeSelected. The screen's callbacks are handed to EventCollector,
 * which is started in the same effect right after AlarmAction.Load.
 */
package prayeralarm

import alarmstate.AlarmAction
import alarmstate.AlarmState
import alarmstate.AlarmTypeSelected
import alarmstate.PrayerTimeSelected
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType
import ru.pelranex.renrovio_app.R
import theme.bodyText
import theme.cardLabelStyle
import theme.colors
import theme.topBarTitleStyle

/**
 * The when is exhaustive, so a new PrayerTime entry will not compile until it is given a string
 * here. PrayerScreen also uses this mapping for its rows.
 */
@StringRes
fun prayerName(time: PrayerTime): Int = when (time) {
    PrayerTime.FAJR -> R.string.prayer_fajr
    PrayerTime.DHUHR -> R.string.prayer_dhuhr
    PrayerTime.ASR -> R.string.prayer_asr
    PrayerTime.MAGHRIB -> R.string.prayer_maghrib
    PrayerTime.ISHA -> R.string.prayer_isha
}

/**
 * Exhaustive in the same way: each new PrayerTimeAlarmType needs a string here.
 */
@StringRes
fun alarmTypeName(type: PrayerTimeAlarmType): Int = when (type) {
    PrayerTimeAlarmType.NONE -> R.string.prayer_alarm_none
    PrayerTimeAlarmType.DEFAULT -> R.string.prayer_alarm_default
    PrayerTimeAlarmType.AZAN -> R.string.prayer_alarm_azan
}

/**
 * The alarm settings (AlarmScreenContent, AlarmListItemContent): the five prayers with their
 * alarm types, or the selected prayer's types to choose from. The top bar's back steps back to
 * the prayers, else [onClose] runs; the onboarding step's continue button runs [onContinue].
 */
@Composable
fun PrayerAlarmScreen(
    viewModel: PrayerAlarmViewModel,
    onClose: () -> Unit,
    onContinue: () -> Unit,
    showMessage: (String) -> Unit,
) {
    val state by viewModel.state.collectAsState()
    // The effect is keyed on viewModel, so Load is dispatched once per view model and not on every
    // recomposition. EventCollector is called only after that dispatch.
    LaunchedEffect(viewModel) {
        viewModel.dispatch(AlarmAction.Load)
        EventCollector(viewModel, onClose, showMessage, onContinue)
    }
    Scaffold(
        topBar = {
            Row(Modifier.fillMaxWidth().background(colors().primary).padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                // The back button's handler is ViewModelEventAction with 0, and the continue
                // button uses 1.
                IconButton(ViewModelEventAction(viewModel, 0)) { Icon(Icons.Default.ArrowBack, "back", tint = colors().white) }
                // With a prayer selected, the title is that prayer's name; otherwise it is the
                // general alarm title.
                Text(
                    stringResource(state.prayerTime?.let(::prayerName) ?: R.string.prayer_alarm_title),
                    style = topBarTitleStyle,
                    color = colors().white,
                )
            }
        },
        bottomBar = {
            // The button shows only on the onboarding step's prayer list.
            if (state.isOnboarding && state.prayerTime == null) {
                Button(ViewModelEventAction(viewModel, 1), Modifier.fillMaxWidth().padding(16.dp, 0.dp, 16.dp, 36.dp)) {
                    Text(stringResource(R.string.prayer_alarm_continue))
                }
            }
        },
        contentColor = colors().primaryText,
        containerColor = colors().background,
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            val prayerTime = state.prayerTime
            if (prayerTime == null) {
                // In the prayer list, each row dispatches PrayerTimeSelected for its own prayer.
                items(PrayerTime.entries) { time -> PrayerAlarmRow(state, time) { viewModel.dispatch(PrayerTimeSelected(time)) } }
            } else {
                // A type is checked only when it equals the stored one. With nothing stored for
                // the prayer, no radio button is checked, while the prayer list shows NONE in the
                // same case.
                items(PrayerTimeAlarmType.entries) { type ->
                    AlarmTypeRow(type, state.alarmTypes[prayerTime] == type) { viewModel.dispatch(AlarmTypeSelected(type)) }
                }
            }
        }
    }
}

@Composable
private fun PrayerAlarmRow(state: AlarmState, time: PrayerTime, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)
            .background(colors().cardBackground, RoundedCornerShape(8.dp)).clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(prayerName(time)), Modifier.weight(1f), style = cardLabelStyle, color = colors().primaryText)
        // A prayer missing from alarmTypes is shown as NONE.
        val type = state.alarmTypes.getOrDefault(time, PrayerTimeAlarmType.NONE)
        Text(stringResource(alarmTypeName(type)), style = bodyText, color = colors().iconTint)
    }
}

@Composable
private fun AlarmTypeRow(type: PrayerTimeAlarmType, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)
            .background(colors().cardBackground, RoundedCornerShape(8.dp)).clickable(onClick = onClick).padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The radio button and its row share onClick, so tapping either one dispatches the same
        // AlarmTypeSelected.
        RadioButton(selected, onClick)
        Text(stringResource(alarmTypeName(type)), style = cardLabelStyle, color = colors().primaryText)
    }
}
