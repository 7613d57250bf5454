/*
 * Creates on each call either a scroll event to the stored index (kind 0) or a ScrollState
 * starting at that position.
 */
package app.screen

import androidx.compose.foundation.ScrollState
import app.screen.model.ScrollToEvent

class StateFactory(
    private val value: Int,
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> ScrollToEvent(value)
            else -> ScrollState(value)
        }
    }
}
