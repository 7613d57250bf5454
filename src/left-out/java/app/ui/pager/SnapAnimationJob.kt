/*
 * Calls controller.R with the current pagerOffset and the second-to-last item. items must hold at
 * least two entries, or the index of size minus 2 is out of bounds.
 */
package app.ui.pager

import M.Z_2
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import kotlinx.coroutines.CoroutineScope
import t.d0_2

class SnapAnimationJob(
    val controller: d0_2,
    val items: Z_2<List<J2.m_2>>,
    val pagerOffset: ParcelableSnapshotMutableFloatState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val itemB = items.value[items.value.size - 2]
        val currentOffset = pagerOffset.floatValue
        controller.R(currentOffset, itemB)
    }
}
