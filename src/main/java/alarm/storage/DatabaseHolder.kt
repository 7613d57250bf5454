package alarm.storage

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * The alarm table's dao in the form Room generates: the database and one adapter each for writing
 * and deleting a row. A row written under an existing id replaces it.
 */
class DatabaseHolder(@JvmField val database: RoomDatabase) {
    @JvmField
    val insertAdapterOfAlarmStateEntity = object : EntityInsertionAdapter<AlarmStateEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `alarm` (`type`,`trigger_time`,`data_payload`,`id`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: AlarmStateEntity) {
            statement.bindString(1, entity.type)
            statement.bindLong(2, entity.triggerTime)
            val payload = entity.dataPayload
            // A null payload is stored as SQL NULL, otherwise the JSON text that AlarmReadTask
            // parses back.
            if (payload == null) statement.bindNull(3) else statement.bindString(3, payload.toString())
            // The Int id is bound as a Long and read back with getInt.
            statement.bindLong(4, entity.id.toLong())
        }
    }

    @JvmField
    val deleteAdapterOfAlarmStateEntity = object : EntityDeletionOrUpdateAdapter<AlarmStateEntity>(database) {
        // Matches on id alone; the other fields are not compared, and an unknown id deletes
        // nothing.
        override fun createQuery(): String = "DELETE FROM `alarm` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: AlarmStateEntity) {
            statement.bindLong(1, entity.id.toLong())
        }
    }
}
