package handler

import alarm.model.AlarmData
import alarm.storage.AlarmStateDao

/**
 * What happens to an alarm once it has fired: its row leaves the alarm table, so it is neither
 * compared with the wanted alarms nor set again after a reboot.
 */
class AlarmHandler(private val alarmStateDao: AlarmStateDao) {
    /**
     * This only clears the alarm's stored row, by its id.
     */
    suspend fun onAlarmTriggered(alarm: AlarmData) {
        alarmStateDao.clearAlarmState(alarm.id)
    }
}
