package gesturehelpers

import androidx.compose.foundation.gestures.awaitFirstDown as foundationAwaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange

// The renamed name of Compose foundation's public awaitFirstDown.
suspend fun AwaitPointerEventScope.awaitFirstDown(): PointerInputChange =
    foundationAwaitFirstDown()
