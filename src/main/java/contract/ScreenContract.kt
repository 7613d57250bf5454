package contract

import androidx.lifecycle.Lifecycle
import clock.CalendarDate
import clock.CurrentTime
import model.PrayerSlot
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType

/**
 * The prayer-times screen: the stored days, each prayer's alarm type, the saved region (null while
 * none is saved) and whether a refresh runs.
 */
data class ScreenState(
    val days: List<PrayerSlot>,
    val alarmTypes: Map<PrayerTime, PrayerTimeAlarmType>,
    val regionId: Int?,
    val isLoading: Boolean,
) {
    /** The stored day that now falls on, or null when it is not stored. */
    fun today(now: CurrentTime = CurrentTime()): PrayerSlot? =
        days.firstOrNull { it.localDate == CalendarDate(now.instant, now.zone) }

    /**
     * The next prayer still to start, with its start and the start of the prayer after it (its
     * own start when it is the last stored); null when no stored prayer is still to come. It reads
     * the clock each time.
     */
    val nextPrayer: Pair<PrayerTime, Pair<CurrentTime, CurrentTime>>?
        get() {
            // The clock is read once, so every start is compared with the same instant.
            val now = System.currentTimeMillis()
            // Days sorted by date, with each day's prayers in order, form one timeline. Starts are
            // compared by instant only.
            val starts = days.sortedBy { it.localDate }.flatMap { it.starts() }
            // The comparison is strict, so a prayer starting at this exact millisecond counts as
            // already begun.
            val index = starts.indexOfFirst { it.second.instant > now }
            if (index < 0) return null
            val (time, start) = starts[index]
            // When the found prayer is the last stored one, such as Isha of the last day, its end
            // equals its own start.
            return time to (start to (starts.getOrNull(index + 1)?.second ?: start))
        }
}

/** The day's five prayers with their starts, in order. */
fun PrayerSlot.starts(): List<Pair<PrayerTime, CurrentTime>> = listOf(
    PrayerTime.FAJR to fajr,
    PrayerTime.DHUHR to dhuhr,
    PrayerTime.ASR to asr,
    PrayerTime.MAGHRIB to maghrib,
    PrayerTime.ISHA to isha,
)

/** What the prayer-times screen asks of its view model. */
sealed interface ScreenEvent

/** The top bar's buttons: location, alarm settings, the second slot; and refresh. */
enum class ScreenAction : ScreenEvent {
    PrimarySelected,
    CommandSelected,
    SecondarySelected,
    RefreshRequested,
}

/** A tap on a prayer's row. */
data class InputEvent(val prayerTime: PrayerTime) : ScreenEvent

/** The screen's lifecycle: the view model follows the stores while it is resumed. */
data class LifecycleAttached(val lifecycle: Lifecycle) : ScreenEvent

/** One-off effects of the prayer-times screen. */
sealed interface ScreenEffect {
    /** Open the location picker. */
    data object ShowPrimary : ScreenEffect

    data object ShowSecondary : ScreenEffect

    /** Open the alarm settings of the prayer. */
    data class OpenPrayer(val prayerTime: PrayerTime) : ScreenEffect

    /** Text to show. */
    data class Message(val message: String) : ScreenEffect
}

/** Open the alarm settings. */
data object ScreenCommand : ScreenEffect
