package alarm.model

import kotlinx.serialization.json.JsonObject

/**
 * One alarm: its type (the action its broadcast is re-sent under), when it fires, the data it
 * carries and its id (0 lets the scheduler give it the next free one).
 */
data class AlarmData(
    val type: String,
    val triggerTime: Long,
    val customData: JsonObject?,
    val id: Int,
)
