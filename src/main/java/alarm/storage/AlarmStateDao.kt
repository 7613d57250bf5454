/*
 * Room-backed access to the alarm table, running each read or write through CoroutinesRoom.execute
 * on the shared database. Writes go through AlarmWriteTask, and the full-table read goes through
 * AlarmReadTask, whose entities are mapped to domain Alarm objects.
 */
package alarm.storage

import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery

import domain.Alarm

class AlarmStateDao(@JvmField val database: DatabaseHolder) {

    suspend fun clearAlarmState(id: Int) {
        // Only id comes from the caller; type, trigger time and payload are fixed values.
        val entity = AlarmStateEntity(
            type = "",
            triggerTime = -1L,
            dataPayload = null,
            id = id
        )
        // The true flag makes Room run the task inside a transaction.
        CoroutinesRoom.execute(database.database, true, AlarmWriteTask(database, entity, 1))
    }

    suspend fun getAlarmStates(): List<Alarm> {
        // The statement takes no bind arguments and is released by AlarmReadTask after the read.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM alarm", 0)
        val cancellationSignal = CancellationSignal()
        val entities = CoroutinesRoom.execute(
            database.database,
            false,
            cancellationSignal,
            AlarmReadTask(database, statement)
        )
        return entities.map {
            it.run {
                Alarm(
                    type,
                    triggerTime,
                    dataPayload,
                    id
                )
            }
        }
    }
}
