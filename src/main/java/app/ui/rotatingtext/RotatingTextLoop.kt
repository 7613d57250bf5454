package app.ui.rotatingtext

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

/**
 * Interval between index advances, in milliseconds; the fade transition lasts 1000 ms, so each
 * text stays fully visible about 1500 ms.
 */
private const val ROTATION_INTERVAL_MS = 2500L

// Moves the shown index forward after every interval, wrapping around at the end of the list.
suspend fun rotatingTextLoop(
    texts: List<String>,
    indexState: MutableIntState,
) {
    // Runs until the calling coroutine is cancelled; delay is the cancellation point.
    while (true) {
        delay(ROTATION_INTERVAL_MS)
        // An empty list makes the modulo divide by zero. Example: size 3 at index 2 wraps to 0.
        indexState.intValue = (indexState.intValue + 1) % texts.size
    }
}
