/*
 * Handles the work that a prayer alarm hands off. azanTriggerWork reads from the alarm's custom
 * data which prayer the alarm is for and asks the PrayerTimeManager for that prayer's stored alarm
 * type. It then does nothing, posts a notification or starts the azan foreground service.
 * exactAlarmPermissionWork passes control back to the manager so the saved region's alarms are
 * worked out and set again.
 */
package ru.pelranex.features.prayer_time.presentation.receiver

import alarm.model.AlarmData
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import kotlinx.serialization.json.jsonPrimitive
import locale.ContextHelper
import manager.PrayerTimeManager
import ru.pelranex.features.prayer_time.R
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType
import ru.pelranex.features.prayer_time.presentation.service.AzanAlarmSoundService
import ru.pelranex.renrovio_app.ui.MainActivity
import utils.AlarmUtils

/**
 * The prayer of the alarm sounds as its alarm type says: NONE stays silent, DEFAULT posts the
 * notification (under the alarm's id) that opens the app, AZAN starts the azan service.
 */
internal suspend fun azanTriggerWork(
    manager: PrayerTimeManager,
    alarmData: AlarmData,
    context: Context,
    notificationManager: NotificationManager,
) {
    // An alarm without a "prayer_time_key" entry ends the work with nothing shown. A value that
    // names no PrayerTime entry makes valueOf throw IllegalArgumentException.
    val prayer = PrayerTime.valueOf(alarmData.customData?.get("prayer_time_key")?.jsonPrimitive?.content ?: return)
    when (manager.getAlarmType(prayer)) {
        PrayerTimeAlarmType.NONE -> Unit
        PrayerTimeAlarmType.DEFAULT -> {
            val localized = ContextHelper.localizedContext(context)
            // The alarm id is the request code, so each alarm keeps its own PendingIntent, and
            // FLAG_UPDATE_CURRENT reuses one already made under that id.
            val contentIntent = PendingIntent.getActivity(
                context,
                alarmData.id,
                Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            // The prayer name goes into the text title-cased; for example, MAGHRIB becomes
            // Maghrib.
            val notification = AlarmUtils.buildAzanNotification(
                context,
                localized.getString(R.string.prayer_alarm_notification_title),
                localized.getString(R.string.prayer_alarm_notification_text, prayer.name.lowercase().replaceFirstChar { it.uppercase() }),
                prayer,
                contentIntent,
            ).build()
            notificationManager.notify(alarmData.id, notification)
        }
        PrayerTimeAlarmType.AZAN -> ContextCompat.startForegroundService(context, Intent(context, AzanAlarmSoundService::class.java))
    }
}

/** The exact-alarm permission changed: the saved region's alarms are worked out and set again. */
internal suspend fun exactAlarmPermissionWork(manager: PrayerTimeManager) {
    manager.refreshForSavedRegion()
}
