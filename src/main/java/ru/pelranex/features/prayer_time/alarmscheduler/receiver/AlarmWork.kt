package ru.pelranex.features.prayer_time.alarmscheduler.receiver

import alarm.model.AlarmData
import handler.AlarmHandler
import scheduler.AlarmRescheduler

/** A fired alarm is handed to the handler, which drops its stored row. */
internal suspend fun alarmTriggerWork(handler: AlarmHandler, alarmData: AlarmData) {
    handler.onAlarmTriggered(alarmData)
}

/** After a reboot AlarmManager holds no alarms: the stored ones are set again. */
internal suspend fun rebootWork(rescheduler: AlarmRescheduler) {
    // Every stored alarm is set again, not only those of the current day.
    rescheduler.rescheduleAllAlarms()
}

/** The exact-alarm permission changed: the stored alarms are set again. */
internal suspend fun permissionWork(rescheduler: AlarmRescheduler) {
    // This runs the same full reschedule as after a reboot. Nothing here distinguishes a grant
    // from a revoke.
    rescheduler.rescheduleAllAlarms()
}
