/*
 * Tracks a drag along one axis and routes its deltas through nested scrolling. Scrolls run under
 * scrollMutex at a chosen MutatePriority. scrollTo starts one and returns the final value of a
 * shared long reference as a FlingVelocity. Orientation picks which packed component is the main
 * axis, and reverseDirection flips signs going into the ScrollBehavior and coming back out.
 */
package gesture

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.node.f_2
import app.ui.binding.DispatchLambda
import app.ui.binding.ScrollDecoration
import dispatch.NodeCoordinates
import kotlin.jvm.internal.Ref
import offsets.PackedOffset
import packing.FloatPacking
import scrolling.NestedScrollParticipant
import velocity.FlingVelocity

class DraggableState(scrollMutex: ScrollMutex, scrollScope: ScrollDecoration, scrollMutator: ScrollMutator, orientation: Orientation, reverseDirection: Boolean, nodeCoordinates: NodeCoordinates) {
    var scrollMutex: ScrollMutex = scrollMutex
    var scrollScope: ScrollDecoration = scrollScope
    var scrollMutator: ScrollMutator = scrollMutator
    var orientation: Orientation = orientation
    var reverseDirection: Boolean = reverseDirection
    var nodeCoordinates: NodeCoordinates = nodeCoordinates
    var scrollPriority: Int = 1
    var scrollBehavior: ScrollBehavior = androidx.compose.foundation.gestures.a_2.a
    val pointerHandler: AppInitializer = AppInitializer(this)
    val dragCallback: DispatchLambda = DispatchLambda(this, 10)

    suspend fun scrollTo(velocity: Long): FlingVelocity {
        val offsetRef = Ref.LongRef()
        // The reference starts at the input value and is handed to ScrollToBlock, which may
        // overwrite it; whatever it holds when scroll returns becomes the result.
        offsetRef.element = velocity
        scroll(MutatePriority.Default, ScrollToBlock(this, offsetRef, velocity, null))
        return FlingVelocity(offsetRef.element)
    }

    fun reverseFloat(value: Float): Float {
        // With reverseDirection set, 4f becomes -4f; otherwise the value passes through unchanged.
        return if (this.reverseDirection) value * -1.0f else value
    }

    fun reverseOffset(offset: Long): Long {
        return if (this.reverseDirection) PackedOffset.times(offset, -1.0f) else offset
    }

    suspend fun scroll(mutatePriority: MutatePriority, block: suspend AppInitializer.() -> Unit) {
        this.scrollMutex.mutate(mutatePriority, DragBlock(this, block, null))
    }

    fun mainAxisValue(offset: Long): Float {
        // Any orientation other than Horizontal, in practice Vertical, reads the y component.
        return if (this.orientation == Orientation.Horizontal) PackedOffset.x(offset) else PackedOffset.y(offset)
    }

    fun toOffset(value: Float): Long {
        // Zero returns 0L directly; otherwise the value fills the main-axis slot, so Horizontal 3f
        // packs as (3f, 0f).
        return if (value == 0.0f) {
            0L
        } else if (this.orientation == Orientation.Horizontal) {
            FloatPacking.pack(value, 0.0f)
        } else {
            FloatPacking.pack(0.0f, value)
        }
    }

    companion object {
        // Offers the delta to the parent before and after this state consumes it; returns the total consumed.
        @JvmStatic
        fun dispatchScroll(state: DraggableState, behavior: ScrollBehavior, delta: Long, source: Int): Long {
            val node: NestedScrollParticipant? = state.nodeCoordinates.attachedNode as NestedScrollParticipant?
            val nodeRequireCoordinator: NestedScrollParticipant? = if (node?.attached == true) {
                f_2.k(node) as NestedScrollParticipant?
            } else {
                null
            }
            val preConsumed = if (nodeRequireCoordinator != null) {
                nodeRequireCoordinator.onPreScroll(source, delta)
            } else {
                0L
            }
            val remaining = PackedOffset.minus(delta, preConsumed)
            // The delta left after the pre-scroll is cut to a single axis, flipped if reversed,
            // handed to the behavior as a float, and repacked on the main axis.
            val offset = state.toOffset(behavior.consumeDelta(state.mainAxisValue(state.reverseOffset(PackedOffset.copy(remaining, 0.0f, if (state.orientation == Orientation.Horizontal) 1 else 2)))))
            // Flipping back restores the sign of the incoming delta, so the subtraction below
            // yields what the parent may still take.
            val reverseOffset = state.reverseOffset(offset)
            val left = PackedOffset.minus(remaining, reverseOffset)
            val node2: NestedScrollParticipant? = state.nodeCoordinates.attachedNode as NestedScrollParticipant?
            val nodeRequireCoordinator2 = if (node2?.attached == true) f_2.k(node2) as NestedScrollParticipant? else null
            val postConsumed = if (nodeRequireCoordinator2 != null) {
                nodeRequireCoordinator2.onPostScroll(source, reverseOffset, left)
            } else {
                0L
            }
            // Vertical example: the delta is 10, the parent pre-consumes 2, and the behavior takes
            // 5. That leaves 3, of which the parent post-consumes 1, so the result is 2 + 5 + 1 =
            // 8.
            return PackedOffset.plus(PackedOffset.plus(preConsumed, reverseOffset), postConsumed)
        }
    }
}
