/*
 * Runs one pager gesture by collecting a flow of events through a PagerEventCollector that shares
 * items, isSnapping and pagerOffset. With two or more items, it resets the offset and calls
 * prepare on two items before collecting. After a normal end it calls pop, while cancellation only
 * clears isSnapping.
 */
package app.ui.pager

import M.Z_2
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow

class ListItemCollector(
    val pagerState: PagerState,
    val items: Z_2<List<J2.m_2>>,
    val pagerOffset: ParcelableSnapshotMutableFloatState,
    val isSnapping: Z_2<Boolean>,
) : suspend (Flow<*>) -> Unit {

    override suspend fun invoke(events: Flow<*>) {
        val hasMultiple: Boolean = items.value.size > 1
        val currentItem: J2.m_2?
        if (hasMultiple) {
            pagerOffset.floatValue = 0.0f
            // h1 may return null, and the !! on the next line then throws before any collection
            // starts.
            currentItem = O8.l_2.h1(items.value) as J2.m_2?
            pagerState.prepare(currentItem!!)
            // With three items this prepares items.value[1], the second-to-last entry.
            pagerState.prepare(items.value[items.value.size - 2])
        } else {
            currentItem = null
        }

        try {
            events.collect(PagerEventCollector(items, isSnapping, pagerOffset, 0))
            // items.value is read again here, so the size at the end of the gesture decides, not
            // the size at the start.
            if (currentItem != null && items.value.size > 1) {
                isSnapping.value = false
                pagerState.pop(currentItem, false)
            }
        } catch (e: CancellationException) {
            // This path never calls pop, and the exception is not rethrown.
            if (items.value.size > 1) {
                isSnapping.value = false
            }
        }
    }
}
