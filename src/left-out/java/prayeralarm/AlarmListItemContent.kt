/*
 * Renders one row of a lazy list on the alarm screen. Kind 0 shows an alarm type option, marked
 * selected when it matches the type stored for the current prayer time. Any other kind shows a
 * prayer time row with its stored alarm type. The row's entry comes from items by index, so items
 * must hold PrayerTimeAlarmType values for kind 0 and PrayerTime values otherwise. itemContent is
 * handed to the row as its callback.
 */
package prayeralarm

import alarmstate.AlarmState
import androidx.compose.foundation.lazy.LazyItemScope
import items.PrayerTimeItems
import kotlin.enums.EnumEntries
import kotlin.jvm.internal.Lambda
import options.AlarmTypeOptions
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType
import runtime.Composer

class AlarmListItemContent(
    private val items: EnumEntries<*>,
    private val state: AlarmState,
    private val itemContent: (Any?) -> Unit,
    private val sCopy: Int,
    private val kind: Int
) : Lambda<Unit>(4),
    (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var localChanged = changed
        // When the caller left the scope bits unset, this records whether scope changed (4) or not
        // (2), so the skip check below always has a value.
        if (changed and 6 == 0) {
            localChanged = (if (composer.changed(scope)) 4 else 2) or changed
        }
        // The same is done for index: 32 if it changed, 16 if not.
        if (changed and 0x30 == 0) {
            localChanged = localChanged or if (composer.changed(index)) 32 else 16
        }

        when (kind) {
            0 -> {
                // 146 is 2 + 16 + 128 under the 0x93 mask, so the row is skipped only when scope
                // and index both read unchanged and the composer can skip.
                if (localChanged and 0x93 == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }

                val theme = items[index] as PrayerTimeAlarmType
                // When the map has no entry for the current prayer time, the lookup gives null,
                // which never equals an enum entry, so no option is selected.
                val selected = state.alarmTypes[state.prayerTime] == theme

                AlarmTypeOptions.AlarmTypeOption(
                    selected,
                    theme,
                    itemContent,
                    null,
                    composer,
                    sCopy shr 3 and 0x380
                )
            }
            else -> {
                if (localChanged and 0x93 == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }

                val prayerTime = items[index] as PrayerTime
                // A prayer time with no stored type is shown as NONE rather than left blank.
                val type = state.alarmTypes.getOrDefault(prayerTime, PrayerTimeAlarmType.NONE)

                PrayerTimeItems.PrayerTimeAlarmItem(
                    type,
                    prayerTime,
                    itemContent,
                    null,
                    composer,
                    sCopy and 0x380
                )
            }
        }
    }
}
