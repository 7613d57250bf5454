package gestures

import androidx.compose.foundation.gestures.waitForUpOrCancellation as foundationWaitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange

// The renamed name of Compose foundation's public waitForUpOrCancellation.
suspend fun AwaitPointerEventScope.waitForUpOrCancellation(pass: PointerEventPass): PointerInputChange? =
    foundationWaitForUpOrCancellation(pass)
