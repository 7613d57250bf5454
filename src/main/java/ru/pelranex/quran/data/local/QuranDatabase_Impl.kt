/*
 * Builds the Room database of suras, ayahs and favourites by hand. createOpenHelper wires a
 * RoomOpenHelper whose delegate creates the three tables plus Room's master table, checks on open
 * that each table exists, and hands the opened database to the invalidation tracker. The tracker
 * watches the same three table names that SuraDao_Impl's flows subscribe to, so a write to one of
 * them makes those flows query again. TABLES is the one list that creating, dropping, validating
 * and clearing all walk.
 */
package ru.pelranex.quran.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.SuraDao

/**
 * Written by hand in the form Room's generated implementation takes (the build has no Room
 * annotation processor).
 */
class QuranDatabase_Impl : QuranDatabase() {
    /**
     * Created on the first call and then reused, so every quranDao() call returns the same DAO.
     */
    private val dao: SuraDao by lazy { SuraDao_Impl(this) }

    override fun quranDao(): SuraDao = dao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                TABLES.forEach { (_, sql) -> db.execSQL(sql) }
                db.execSQL(MASTER_TABLE)
                // Stores the identity hash that RoomOpenHelper compares with the one passed to it
                // below, so a database holding a different hash fails to open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                TABLES.forEach { (name, _) -> db.execSQL("DROP TABLE IF EXISTS `$name`") }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Keeps the open database for Room and starts change tracking on it. Without the
                // tracker call, the DAO flows would not query again after writes.
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                for ((name, _) in TABLES) {
                    val found = TableInfo.read(db, name)
                    // TableInfo.read gives no columns when the table does not exist, so only the
                    // table's presence is checked, not its column types.
                    if (found.columns.isEmpty()) {
                        return RoomOpenHelper.ValidationResult(false, "$name: table missing")
                    }
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build(),
        )
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), "sura", "ayah", "favorite")

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            // If a DELETE fails, setTransactionSuccessful is skipped and endTransaction rolls back
            // all the deletes.
            beginTransaction()
            TABLES.forEach { (name, _) -> db.execSQL("DELETE FROM `$name`") }
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        mapOf(SuraDao::class.java to emptyList())

    private companion object {
        const val IDENTITY_HASH = "6f1d2a0c8e5b4e7a9c3d1f0b2a4c6e8d"
        const val MASTER_TABLE =
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
        val TABLES = listOf(
            "sura" to "CREATE TABLE IF NOT EXISTS `sura` (`id` INTEGER NOT NULL, `name_arab` TEXT NOT NULL, `name_ru` TEXT NOT NULL, `name_tg` TEXT NOT NULL, `name_uz` TEXT NOT NULL, `subtitle_ru` TEXT NOT NULL, `subtitle_tg` TEXT NOT NULL, `subtitle_uz` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "ayah" to "CREATE TABLE IF NOT EXISTS `ayah` (`sura_id` INTEGER NOT NULL, `ayah_number` INTEGER NOT NULL, `text_arab` TEXT NOT NULL, `text_transcript` TEXT NOT NULL, `translate_ru` TEXT NOT NULL, `translate_tg` TEXT NOT NULL, `translate_uz` TEXT NOT NULL, PRIMARY KEY(`sura_id`, `ayah_number`))",
            "favorite" to "CREATE TABLE IF NOT EXISTS `favorite` (`sura_id` INTEGER NOT NULL, `ayah_id` INTEGER NOT NULL, PRIMARY KEY(`sura_id`, `ayah_id`))",
        )
    }
}
