package utils

import alarm.model.AlarmData
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.text.layout.NotificationAudioHelper
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.renrovio_app.R

/**
 * Stateless helpers shared by the alarm receivers and workers.
 */
object AlarmUtils {
    /**
     * Reads back the extras AlarmScheduler puts on an alarm's broadcast; a missing type gives "",
     * a missing id or trigger time -1.
     */
    fun parseAlarmData(intent: Intent): AlarmData = AlarmData(
        type = intent.getStringExtra("ALARM_TYPE") ?: "",
        triggerTime = intent.getLongExtra("ALARM_TRIGGER_TIME", -1L),
        customData = intent.getStringExtra("ALARM_CUSTOM_DATA")?.let { Json.parseToJsonElement(it).jsonObject },
        id = intent.getIntExtra("ALARM_ID", -1),
    )

    /**
     * A prayer alarm notification on the azan channel, which is created first (Android 8 and
     * later) if it does not exist yet; a tap sends [contentIntent].
     */
    fun buildAzanNotification(
        context: Context,
        title: String,
        text: String,
        prayerTime: PrayerTime,
        contentIntent: PendingIntent,
    ): NotificationCompat.Builder {
        // Notification channels exist only from Android 8 (API 26). Creating a channel whose id
        // already exists leaves the user's changes to that channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationAudioHelper.createAzanAlarmChannel(
                context.getString(R.string.azan_alarm_notification_channel_name)
            )
            NotificationAudioHelper.enableChannelLights(channel)
            NotificationAudioHelper.enableChannelVibration(channel)
            NotificationAudioHelper.setLockscreenVisibilityPublic(channel)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        // On Android 8 and later a notification is shown only on an existing channel, so this id
        // must match the id of the channel created above. The sort key is the prayer's enum name,
        // and auto-cancel removes the notification once it is tapped.
        return NotificationCompat.Builder(context, "azan_alarm_notification_channel")
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setContentTitle(title)
            .setContentText(text)
            .setSortKey(prayerTime.name)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
    }
}
