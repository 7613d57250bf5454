package app.div

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

import gesturehelpers.awaitFirstDown
import gestures.waitForUpOrCancellation

// Reports the press position, then waits for the pointer to be released or cancelled.
suspend fun AwaitPointerEventScope.pointerEventAwaiter(
    onDown: (Offset) -> Unit
) {
    val down = awaitFirstDown()

    // The press is consumed before onDown runs, so handlers that check consumption see it as
    // handled.
    down.consume()
    onDown(down.position)

    val up = waitForUpOrCancellation(PointerEventPass.Main)
    // up is null when the gesture is cancelled, and then nothing is consumed.
    up?.consume()
}
