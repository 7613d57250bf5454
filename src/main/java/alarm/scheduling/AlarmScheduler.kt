package alarm.scheduling

import alarm.AlarmRequest
import alarm.ScheduleResult
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive

/**
 * Sets prayer alarms as AlarmManager alarm clocks, each a broadcast of its request's action to
 * this app, and keeps the set alarms in prefs so the coordinator can compare them with the wanted
 * ones. Only the members the prayer-time coordinator calls; the alarm table, the trigger receiver
 * and rescheduling after reboot are the alarm job's.
 */
class AlarmScheduler(
    val context: Context,
    val alarmManager: AlarmManager,
    val prefs: SharedPreferences,
) {
    @Serializable
    private data class ScheduledAlarm(val id: Int, val request: AlarmRequest)

    private val listSerializer = ListSerializer(ScheduledAlarm.serializer())

    private fun stored(): List<ScheduledAlarm> =
        prefs.getString(KEY_ALARMS, null)?.let { Json.decodeFromString(listSerializer, it) } ?: emptyList()

    fun canScheduleExactAlarms(): Boolean {
        // Exact-alarm permission is only checked from API 31 onward; earlier versions always allow
        // it.
        if (Build.VERSION.SDK_INT < 31) {
            return true
        }
        return alarmManager.canScheduleExactAlarms()
    }

    /** The requests of the alarms set and not cancelled, in the order they were set. */
    suspend fun getActiveAlarms(): List<AlarmRequest> = stored().map { it.request }

    /** Cancels every set alarm and forgets it. */
    suspend fun cancelAllAlarms() {
        for (alarm in stored()) {
            val broadcast = PendingIntent.getBroadcast(
                context,
                alarm.id,
                intentOf(alarm.request),
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
            )
            if (broadcast != null) {
                alarmManager.cancel(broadcast)
                broadcast.cancel()
            }
        }
        prefs.edit().remove(KEY_ALARMS).apply()
    }

    /**
     * Sets [alarm] as an alarm clock. A request code of 0 gets the next free id; the used id is
     * stored as the last alarm id.
     */
    suspend fun scheduleAlarm(alarm: AlarmRequest): ScheduleResult {
        if (!canScheduleExactAlarms()) {
            return ScheduleResult.Failed
        }
        val id = if (alarm.requestCode != 0) alarm.requestCode else prefs.getInt(KEY_ALARM_ID, 0) + 1
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            id,
            intentOf(alarm),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        prefs.edit()
            .putInt(KEY_ALARM_ID, id)
            .putString(KEY_ALARMS, Json.encodeToString(listSerializer, stored() + ScheduledAlarm(id, alarm)))
            .apply()
        alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(alarm.triggerAtMillis, pendingIntent), pendingIntent)
        return ScheduleResult.Ok(id)
    }

    private fun intentOf(alarm: AlarmRequest): Intent = Intent(alarm.action)
        .setPackage(context.packageName)
        .apply {
            for ((key, value) in alarm.extras) {
                putExtra(key, (value as JsonPrimitive).content)
            }
        }

    private companion object {
        const val KEY_ALARMS = "KEY_ACTIVE_ALARMS"
        const val KEY_ALARM_ID = "KEY_ALARM_ID"
    }
}
