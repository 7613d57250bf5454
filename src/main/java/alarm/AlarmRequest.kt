package alarm

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * An alarm to set: the broadcast action, when it fires, its request code (0 lets the scheduler
 * pick one) and the extras the broadcast carries.
 */
@Serializable
data class AlarmRequest(
    val action: String,
    val triggerAtMillis: Long,
    val requestCode: Int,
    val extras: JsonObject,
)
