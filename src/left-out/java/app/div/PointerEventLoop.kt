/*
 * Turns each gesture into a menu state update: every press stores its position as a new
 * LoopStatus, then waits for release.
 */
package app.div

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

import gestureloop.awaitEachGesture

suspend fun PointerInputScope.pointerEventLoop(
    pointerState: ContextMenuState
) {
    val onDown: (Offset) -> Unit = { position ->
        pointerState.statusState.value = LoopStatus(position)
    }
    awaitEachGesture { pointerEventAwaiter(onDown) }
}
