/*
 * Draws one lazy-list row by index, from either a region list or the prayer-time enum entries. The
 * public constructor that is used sets the kind. Region rows compare each region with the state's
 * selected region. Prayer-time rows read the hour and minute from the schedule, format them, and
 * look up that prayer's alarm type.
 */
package prayer.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.theme.AppTheme
import kotlin.enums.EnumEntries
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType

/**
 * The private constructor keeps the kind together with the items, state and callback types that
 * belong to it. invoke casts back to those types, so kind must match what the public constructors
 * pass.
 */
class PrayerTimeRow private constructor(
    private val kind: Int,
    private val items: List<Any?>,
    private val state: PrayerListState,
    private val content: Function<*>
) {
    constructor(entries: EnumEntries<PrayerTime>, state: PrayerTimesState, onAlarmTypeChange: AlarmTypeCallback) :
        this(1, entries, state, onAlarmTypeChange)

    constructor(regions: List<Region>, state: PrayerState, onRegionClick: (Region) -> Unit) :
        this(0, regions, state, onRegionClick)

    // Kind 0 draws a region row, any other kind draws a prayer time row.
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        when (kind) {
            0 -> {
                val region = items[index] as Region
                // Equality with the selected region decides the highlight, so a null selection
                // highlights no row.
                val isSelected = (state as PrayerState).selectedRegion == region
                RegionItem(isSelected, region, content as (Region) -> Unit, null)
            }
            else -> {
                val time = items[index] as PrayerTime
                val timesState = state as PrayerTimesState
                val schedule = timesState.prayerTimes
                val timePair = when (time) {
                    PrayerTime.FAJR -> schedule.fajrHour to schedule.fajrMinute
                    PrayerTime.DHUHR -> schedule.dhuhrHour to schedule.dhuhrMinute
                    PrayerTime.ASR -> schedule.asrHour to schedule.asrMinute
                    PrayerTime.MAGHRIB -> schedule.maghribHour to schedule.maghribMinute
                    PrayerTime.ISHA -> schedule.ishaHour to schedule.ishaMinute
                }
                val labelText = formatTime(timePair)
                // A prayer with no stored alarm type shows NONE, so even an empty map gives every
                // row a value.
                val step = timesState.alarmTypes.getOrDefault(time, PrayerTimeAlarmType.NONE)
                val rowModifier = Modifier
                    .background(AppTheme.colors.cardBackground, RectangleShape)
                    .fillMaxWidth()
                PrayerTimeRowItem(labelText, step, time, content as AlarmTypeCallback, rowModifier)
            }
        }
    }
}
