package alarm.storage

import androidx.room.RoomDatabase

/**
 * The database of the alarm table: the alarms set, so they can be compared, cancelled and set
 * again after a reboot. Room.databaseBuilder finds its implementation, AlarmDatabase_Impl, by name.
 */
abstract class AlarmDatabase : RoomDatabase() {
    /**
     * The implementation creates one dao and returns it on every call.
     */
    abstract fun alarmDao(): DatabaseHolder
}
