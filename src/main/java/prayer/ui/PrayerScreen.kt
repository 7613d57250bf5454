/*
 * Draws the prayer-times screen from the ScreenViewModel state and turns its effects into the
 * navigation callbacks. When a view model is first composed, the screen dispatches
 * LifecycleAttached and then collects effects for as long as the effect stays in composition.
 * Top-bar buttons and prayer rows only dispatch actions, and the view model answers through state
 * or effects. PrayerIndicator lays out the content, taking the top bar and the TodayTimes list as
 * its bottom bar.
 */
package prayer.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Refresh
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
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.ScreenViewModel
import contract.InputEvent
import contract.LifecycleAttached
import contract.ScreenAction
import contract.ScreenCommand
import contract.ScreenEffect
import contract.ScreenState
import contract.starts
import org.joda.time.format.DateTimeFormat
import pager.indicator.PrayerIndicator
import prayeralarm.alarmTypeName
import prayeralarm.prayerName
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType
import ru.pelranex.renrovio_app.R
import theme.bodyText
import theme.cardLabelStyle
import theme.topBarTitleStyle

/**
 * The prayer-times screen: the countdown to the next prayer over its background, today's five
 * times with their alarm types below. The top bar opens the location picker ([openLocation]) and
 * the alarm settings ([openAlarm] with no prayer; a prayer's row opens its own), and refreshes.
 */
@Composable
fun PrayerScreen(
    viewModel: ScreenViewModel,
    showMessage: (String) -> Unit,
    openAlarm: (PrayerTime?) -> Unit,
    openLocation: () -> Unit,
) {
    val state by viewModel.state.collectAsState()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on viewModel, so it restarts only when a different view model is passed.
    // It then dispatches LifecycleAttached again. collect suspends here, so effects are handled
    // until the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.dispatch(LifecycleAttached(lifecycle))
        viewModel.effects.collect { effect ->
            when (effect) {
                // ShowPrimary opens the location picker. ScreenCommand is matched by equality and
                // opens the alarm settings with no prayer. ShowSecondary does nothing on this
                // screen.
                ScreenEffect.ShowPrimary -> openLocation()
                ScreenCommand -> openAlarm(null)
                is ScreenEffect.OpenPrayer -> openAlarm(effect.prayerTime)
                is ScreenEffect.Message -> showMessage(effect.message)
                ScreenEffect.ShowSecondary -> Unit
            }
        }
    }
    PrayerIndicator.renderPrayerIndicator(
        uiState = state,
        topBar = {
            Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.prayer_times_title), Modifier.weight(1f).padding(start = 12.dp), style = topBarTitleStyle, color = Color.White)
                // The spinner sits between the title and the buttons only while state.isLoading is
                // true.
                if (state.isLoading) CircularProgressIndicator(Modifier.size(24.dp), color = Color.White)
                IconButton({ viewModel.dispatch(ScreenAction.RefreshRequested) }) {
                    Icon(Icons.Default.Refresh, stringResource(R.string.prayer_times_refresh), tint = Color.White)
                }
                IconButton({ viewModel.dispatch(ScreenAction.PrimarySelected) }) {
                    Icon(Icons.Default.LocationOn, stringResource(R.string.location_title), tint = Color.White)
                }
                IconButton({ viewModel.dispatch(ScreenAction.CommandSelected) }) {
                    Icon(Icons.Default.Notifications, stringResource(R.string.prayer_alarm_title), tint = Color.White)
                }
            }
        },
        bottomBar = { TodayTimes(state) { viewModel.dispatch(InputEvent(it)) } },
    )
}

/**
 * A 24-hour pattern, so a start time prints as, for example, 05:07 or 18:45. Joda formatters are
 * immutable, so one shared instance serves every row.
 */
private val TIME_FORMAT = DateTimeFormat.forPattern("HH:mm")

@Composable
private fun TodayTimes(state: ScreenState, onPrayerClick: (PrayerTime) -> Unit) {
    // When today() gives null, the column shows only the empty-state text, and return@Column skips
    // the rows.
    val today = state.today()
    Column(Modifier.fillMaxWidth().padding(12.dp).background(Color(0xCC000000), RoundedCornerShape(12.dp)).padding(8.dp)) {
        if (today == null) {
            Text(stringResource(R.string.prayer_times_empty), Modifier.padding(12.dp), style = bodyText, color = Color.White)
            return@Column
        }
        // Each pair from starts() is a prayer with its start time. Tapping a row dispatches an
        // InputEvent carrying that prayer.
        for ((time, start) in today.starts()) {
            Row(
                Modifier.fillMaxWidth().clickable { onPrayerClick(time) }.padding(horizontal = 12.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(stringResource(prayerName(time)), Modifier.weight(1f), style = cardLabelStyle, color = Color.White)
                // A prayer with no stored alarm type is shown as NONE.
                val type = state.alarmTypes.getOrDefault(time, PrayerTimeAlarmType.NONE)
                Text(stringResource(alarmTypeName(type)), Modifier.padding(end = 16.dp), style = bodyText, color = Color(0xFFB0BEC5))
                // withZone returns a new formatter and leaves TIME_FORMAT unchanged. The instant
                // is printed in its own zone, so 13:30 UTC with a +05:00 zone prints 18:30.
                Text(TIME_FORMAT.withZone(start.zone).print(start.instant), style = cardLabelStyle, color = Color.White)
            }
        }
    }
}
