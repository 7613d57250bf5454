package ru.pelranex.quran.data.local

import androidx.room.RoomDatabase
import dao.SuraDao

/**
 * The bundled Quran database (version 1); Room builds [QuranDatabase_Impl].
 */
abstract class QuranDatabase : RoomDatabase() {
    /**
     * The subclass Room uses returns one DAO per database.
     */
    abstract fun quranDao(): SuraDao
}
