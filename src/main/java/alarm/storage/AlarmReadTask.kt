/*
 * Runs a prepared Room query on the alarm table and maps each row to an AlarmStateEntity, parsing
 * the nullable payload column as a JSON object; the query is released afterwards whether reading
 * succeeded or threw.
 */
package alarm.storage

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.ArrayList
import java.util.concurrent.Callable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

/**
 * Reads the rows of the alarm table for the query in [second].
 */
class AlarmReadTask(
    @JvmField val first: DatabaseHolder,
    @JvmField val second: RoomSQLiteQuery,
) : Callable<List<AlarmStateEntity>> {
    override fun call(): List<AlarmStateEntity> {
        val db = first.database
        try {
            // use closes the cursor even when a row fails to parse.
            query(db, second, false, null).use { query ->
                val columnIndexOrThrow: Int = getColumnIndexOrThrow(query, "type")
                val columnIndexOrThrow2: Int = getColumnIndexOrThrow(query, "trigger_time")
                val columnIndexOrThrow3: Int = getColumnIndexOrThrow(query, "data_payload")
                val columnIndexOrThrow4: Int = getColumnIndexOrThrow(query, "id")
                val arrayList = ArrayList<AlarmStateEntity>(query.count)
                while (query.moveToNext()) {
                    val type = query.getString(columnIndexOrThrow)
                    val triggerTime = query.getLong(columnIndexOrThrow2)
                    val payload = if (query.isNull(columnIndexOrThrow3)) null else query.getString(columnIndexOrThrow3)
                    arrayList.add(AlarmStateEntity(type, triggerTime, if (payload != null) {
                        // Malformed JSON, or JSON that is not an object, throws here, so one bad
                        // row fails the whole read.
                        Json.decodeFromString(JsonElement.serializer(), payload).jsonObject
                    } else null, query.getInt(columnIndexOrThrow4)))
                }
                return arrayList
            }
        } finally {
            // release returns the query to Room's pool, so it must not be run again after this
            // call.
            second.release()
        }
    }
}
