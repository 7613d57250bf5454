package coroutines.semaphore

import kotlinx.coroutines.sync.SemaphoreSegment

// Creates the segment that follows `prev` in the semaphore's queue.
internal object SegmentCreatorFirst : ((Long, SemaphoreSegment?) -> SemaphoreSegment) {
    /**
     * Called with the id for the new segment and its predecessor, which may be null.
     */
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }
}
