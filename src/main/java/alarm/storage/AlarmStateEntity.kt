/*
 * One alarm row, with its JSON payload held already parsed or null.
 */
package alarm.storage

import kotlinx.serialization.json.JsonObject

data class AlarmStateEntity(
    val type: String,
    val triggerTime: Long,
    val dataPayload: JsonObject?,
    val id: Int
)
