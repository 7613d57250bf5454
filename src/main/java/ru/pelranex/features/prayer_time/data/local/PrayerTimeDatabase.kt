package ru.pelranex.features.prayer_time.data.local

import androidx.room.RoomDatabase
import prayertime.PrayerTimeDao

/**
 * The prayer_time.db database: prayer times of the chosen region, countries and regions.
 * Room.databaseBuilder finds its implementation, PrayerTimeDatabase_Impl, by name.
 */
abstract class PrayerTimeDatabase : RoomDatabase() {
    /**
     * One dao serves all three tables.
     */
    abstract fun prayerTimeDao(): PrayerTimeDao
}
