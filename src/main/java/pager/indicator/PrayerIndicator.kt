package pager.indicator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import contract.ScreenState
import kotlinx.coroutines.delay
import prayeralarm.prayerName
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.renrovio_app.R
import theme.appColors
import theme.topBarTitleStyle

/** The countdown as hours, minutes and seconds. */
fun formatCountdown(seconds: Long): String {
    // Negative input shows as 00:00:00. Hours do not wrap: 3725 gives "01:02:05" and 90000 gives
    // "25:00:00".
    val s = seconds.coerceAtLeast(0)
    return "%02d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60)
}

/** The prayer-times screen's frame (PagerIndicatorUtils.renderPrayerIndicator). */
object PrayerIndicator {

    /**
     * Shows a scaffold over the background of the upcoming prayer and counts down the seconds
     * to its start, or to its end once it has started; tick is bumped to recompute everything.
     * With no prayer still to come in the stored days there is no countdown.
     */
    @Composable
    fun renderPrayerIndicator(
        uiState: ScreenState,
        topBar: @Composable () -> Unit,
        bottomBar: @Composable () -> Unit,
    ) {
        // Bumping this key makes every remember below recompute and restarts the countdown effect,
        // so the next prayer is read again once a countdown reaches zero.
        val tick = remember { mutableIntStateOf(0) }
        // Keyed on the state's hash as well as tick, so a new uiState or a finished countdown
        // rereads nextPrayer.
        val prayerInfo = remember(uiState.hashCode(), tick.intValue) {
            derivedStateOf { uiState.nextPrayer }
        }
        // info.first is the prayer. info.second holds its start (first) and end (second).
        val info = prayerInfo.value
        val hasStarted = remember(info, tick.intValue) {
            // Counts as started once the start instant is at or before now, including the exact
            // millisecond.
            derivedStateOf { info != null && info.second.first.instant <= System.currentTimeMillis() }
        }
        val secondsLeft = remember(info, tick.intValue) {
            // Each instant is truncated to whole seconds before subtracting. A value of zero or
            // below skips the loop, so tick is bumped at once.
            mutableLongStateOf(
                when {
                    info == null -> 0L
                    hasStarted.value -> info.second.second.instant / 1000L - System.currentTimeMillis() / 1000L
                    else -> info.second.first.instant / 1000L - System.currentTimeMillis() / 1000L
                }
            )
        }
        // A change of prayer or tick cancels the running loop and starts a fresh one from the
        // recomputed secondsLeft; with no prayer to come nothing counts.
        LaunchedEffect(info, tick.intValue) {
            if (info == null) return@LaunchedEffect
            // The count drops by one per delay instead of being reread from the clock. Any
            // lateness of delay builds up until the next tick recomputes it.
            while (secondsLeft.longValue > 0) {
                delay(1000L)
                secondsLeft.longValue -= 1
            }
            // Runs only after the countdown reaches zero or below, and starts the next round
            // through the keys above.
            tick.intValue += 1
        }
        // There is no else branch, so this when must cover every PrayerTime value. A new enum
        // value will not compile until it gets a background here.
        val modifier = if (info == null) Modifier else {
            val backgroundRes = when (info.first) {
                PrayerTime.FAJR -> R.drawable.prayer_background_fajr
                PrayerTime.DHUHR -> R.drawable.prayer_background_dhuhr
                PrayerTime.ASR -> R.drawable.prayer_background_asr
                PrayerTime.MAGHRIB -> R.drawable.prayer_background_maghrib
                PrayerTime.ISHA -> R.drawable.prayer_background_isha
            }
            // Crop fills the whole scaffold with the image, cutting its edges rather than leaving
            // bars.
            Modifier.paint(painter = painterResource(backgroundRes), contentScale = ContentScale.Crop)
        }
        // With no prayer, the primary color fills the container. With one, the container is
        // transparent so the painted background shows through.
        Scaffold(
            modifier = modifier,
            topBar = topBar,
            bottomBar = bottomBar,
            contentColor = appColors().white,
            containerColor = if (info == null) appColors().primary else appColors().transparent,
        ) { padding ->
            PrayerCountdown(padding, info?.first, secondsLeft.longValue)
        }
    }

    /**
     * The prayer's name and its countdown, centered between the bars.
     */
    @Composable
    private fun PrayerCountdown(padding: PaddingValues, prayer: PrayerTime?, secondsLeft: Long) {
        Column(
            Modifier.fillMaxSize().padding(padding),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With no prayer the column stays empty and only the bars show.
            if (prayer != null) {
                Text(stringResource(prayerName(prayer)), style = topBarTitleStyle, color = appColors().white)
                Text(formatCountdown(secondsLeft), fontSize = 44.sp, color = appColors().white)
            }
        }
    }
}
