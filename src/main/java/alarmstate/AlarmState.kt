package alarmstate

import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType

/**
 * The alarm settings: with no [prayerTime] the five prayers are listed with their alarm types,
 * with one the alarm types to choose for it. [isOnboarding] comes from the route (the onboarding
 * step, which shows the continue button).
 */
data class AlarmState(
    val prayerTime: PrayerTime?,
    val alarmTypes: Map<PrayerTime, PrayerTimeAlarmType>,
    val isOnboarding: Boolean,
)

/** What the alarm settings screen asks of its view model. */
sealed interface AlarmEvent

/** Opens the alarm types of the prayer. */
data class PrayerTimeSelected(val prayerTime: PrayerTime) : AlarmEvent

/** Saves the alarm type for the selected prayer. */
data class AlarmTypeSelected(val alarmType: PrayerTimeAlarmType) : AlarmEvent

/** Refresh: the top bar's back; Load: follow the stored alarm types; Back: the continue button. */
enum class AlarmAction : AlarmEvent {
    /**
     * The top bar's back arrow sends Refresh and the continue button sends Back, so the two are
     * not interchangeable.
     */
    Refresh,
    Load,
    Back,
}

/** One-off effects of the alarm settings screen. */
sealed interface AlarmEffect

/** Primary closes the screen; Secondary goes on from the onboarding step. */
enum class SimpleEffect : AlarmEffect {
    Primary,
    Secondary,
}

/** Text to show. */
data class ShowMessage(val message: String) : AlarmEffect
