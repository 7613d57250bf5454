/*
 * Schedules alarms as AlarmManager alarm clocks that broadcast to AlarmTriggerReceiver, storing
 * each alarm through AlarmStateDao and the last used id through AlarmIdStore's prefs. The alarm id
 * also serves as the PendingIntent request code, so an alarm counts as scheduled while a
 * FLAG_NO_CREATE lookup for its id returns a PendingIntent; getScheduledAlarms and cancelAllAlarms
 * filter stored rows this way. rescheduleAllAlarms runs scheduleAlarm again for every stored row,
 * and reusing the same id with FLAG_UPDATE_CURRENT makes setAlarmClock replace that id's earlier
 * alarm.
 */
package alarm.scheduling

import alarm.model.AlarmData
import alarm.model.ScheduleFailure
import alarm.model.ScheduleResult
import alarm.model.ScheduleSuccess
import alarm.storage.AlarmWriteTask
import alarm.storage.AlarmStateDao
import alarm.storage.AlarmStateEntity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.room.CoroutinesRoom
import ru.pelranex.features.prayer_time.alarmscheduler.receiver.AlarmTriggerReceiver

class AlarmScheduler(
    val context: Context,
    val alarmManager: AlarmManager,
    val alarmRepository: AlarmStateDao,
    val alarmIdStore: AlarmIdStore,
) {

    fun canScheduleExactAlarms(): Boolean {
        // Before API 31 there is no exact-alarm permission to check, so true is returned; from 31
        // on AlarmManager decides.
        if (Build.VERSION.SDK_INT < 31) {
            return true
        }
        return alarmManager.canScheduleExactAlarms()
    }

    /** Cancels every stored alarm that still has a pending broadcast and removes it from storage. */
    suspend fun cancelAllAlarms() {
        for (alarm in alarmRepository.getAlarmStates()) {
            val id = alarm.id
            // The lookup Intent carries no extras, and PendingIntent matching ignores extras, so
            // it still finds the broadcast scheduleAlarm created under the same id.
            val broadcast = PendingIntent.getBroadcast(
                context,
                id,
                Intent(context, AlarmTriggerReceiver::class.java),
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
            )
            // Rows whose broadcast is no longer pending stay in storage; only rows with a live
            // broadcast are cancelled and cleared.
            if (broadcast != null) {
                alarmManager.cancel(broadcast)
                // Cancelling the PendingIntent as well makes later FLAG_NO_CREATE lookups for this
                // id return null.
                broadcast.cancel()
                alarmRepository.clearAlarmState(id)
            }
        }
    }

    /** Returns the stored alarms whose broadcast is still pending. */
    suspend fun getScheduledAlarms(): List<AlarmData> {
        val alarms = alarmRepository.getAlarmStates()
        val list = ArrayList<AlarmData>()
        for (alarm in alarms) {
            val id = alarm.id
            val broadcast = PendingIntent.getBroadcast(
                context,
                id,
                Intent(context, AlarmTriggerReceiver::class.java),
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
            )
            if (broadcast != null) {
                list.add(alarm)
            }
        }
        return list
    }

    suspend fun rescheduleAllAlarms() {
        for (alarm in alarmRepository.getAlarmStates()) {
            // Each ScheduleResult is discarded, so a refused exact-alarm permission leaves rows
            // unscheduled without any report.
            scheduleAlarm(alarm)
        }
    }

    /**
     * Schedules [alarm] as an alarm clock. An id of 0 gets a newly allocated id;
     * the used id is stored as the last alarm id.
     */
    suspend fun scheduleAlarm(alarm: AlarmData): ScheduleResult {
        // This check comes first, so a refused permission changes neither the stored id nor the
        // database.
        if (!canScheduleExactAlarms()) {
            return ScheduleFailure
        }
        var id = alarm.id
        val prefs = alarmIdStore.prefs
        // A caller-supplied id is written to the key without touching lastId: with lastId at 5 and
        // id 3 the key holds 3, and the next alarm with id 0 still gets 6.
        if (id != 0) {
            prefs.edit().putInt("KEY_ALARM_ID", id).apply()
        } else {
            id = alarmIdStore.lastId.incrementAndGet()
            prefs.edit().putInt("KEY_ALARM_ID", id).apply()
        }
        val alarmType = alarm.type
        val triggerTime = alarm.triggerTime
        val customData = alarm.customData
        val intent = Intent(context, AlarmTriggerReceiver::class.java)
        intent.putExtra("ALARM_TYPE", alarmType)
        intent.putExtra("ALARM_ID", id)
        intent.putExtra("ALARM_TRIGGER_TIME", triggerTime)
        // customData is sent in its toString() form, or as a null extra when absent.
        intent.putExtra("ALARM_CUSTOM_DATA", customData?.toString())
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            id,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        ) ?: return ScheduleFailure
        // The entity stores the resolved id, so an alarm passed with id 0 is saved under its newly
        // allocated id.
        val entity = AlarmStateEntity(alarmType, triggerTime, customData, id)
        val queries = alarmRepository.database
        // Room's execute runs the write inside a transaction and suspends until it finishes, so
        // the row exists before setAlarmClock is called.
        CoroutinesRoom.execute(queries.database, true, AlarmWriteTask(queries, entity, 0))
        // When the package has no launch intent, showIntent stays null, which AlarmClockInfo
        // accepts.
        val showIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            PendingIntent.getActivity(context, id, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(triggerTime, showIntent), pendingIntent)
        return ScheduleSuccess(id)
    }
}
