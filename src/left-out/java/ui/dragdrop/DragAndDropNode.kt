/*
 * Keeps at most one child drag target as activeChild and relays drag events to it.
 * dispatchDragMoved keeps that child in step with the pointer, sending entered and exited events
 * when the target changes; exit and z0 drop it.
 */
package ui.dragdrop

import O.g_2

import W5.u0_2

import Y.n_2

import android.view.DragEvent

import androidx.compose.ui.node.l_2
import androidx.compose.ui.node.t0_2

import kotlin.jvm.internal.Ref

class DragAndDropNode : n_2(),
    t0_2,
    l_2 {
    /**
     * Null while no child is under the drag; assigned only by dispatchDragMoved.
     */
    @JvmField
    var activeChild: DragAndDropNode? = null

    fun dispatchDragStarted(event: g_2): Boolean {
        val child = this.activeChild
        if (child == null) {
            return false
        }
        return child.dispatchDragStarted(event)
    }

    fun dispatchDragEntered(event: g_2) {
        this.activeChild?.dispatchDragEntered(event)
    }

    fun dispatchDragExited(event: g_2) {
        this.activeChild?.dispatchDragExited(event)
        this.activeChild = null
    }

    fun dispatchDragMoved(event: g_2) {
        val hitChild = activeChild
        // The current child is kept while u0_2.f accepts it for the event's x and y; otherwise a
        // walk from this node looks for a new leaf.
        val leaf: DragAndDropNode? =
            if (hitChild != null && (event.c as DragEvent).let { dragEvent ->
                    u0_2.f(hitChild, I5.b_2.h(dragEvent.x, dragEvent.y))
                }) {
                hitChild
            } else {
                var resultingLeaf: DragAndDropNode? = null
                if (!b.n) {
                    resultingLeaf = null
                } else {
                    val treeWalker = Ref.ObjectRef<Any?>()
                    androidx.compose.ui.node.f_2.x(
                        this,
                        A7.e_2(treeWalker, this, event, 13)
                    )
                    resultingLeaf = treeWalker.element as DragAndDropNode?
                }
                resultingLeaf
            }
        // Example: moving from child A to child B sends entered and moved to B before exited to A;
        // when both are the same child, only moved is sent.
        if (leaf != null && hitChild == null) {
            leaf.dispatchDragEntered(event)
            leaf.dispatchDragMoved(event)
        } else if (leaf == null && hitChild != null) {
            hitChild.dispatchDragExited(event)
        } else if (leaf != hitChild) {
            if (leaf != null) {
                leaf.dispatchDragEntered(event)
                leaf.dispatchDragMoved(event)
            }
            hitChild?.dispatchDragExited(event)
        } else {
            leaf?.dispatchDragMoved(event)
        }
        this.activeChild = leaf
    }

    fun dispatchDragEnded(event: g_2) {
        this.activeChild?.dispatchDragEnded(event)
    }

    override fun m(): Any {
        return TraversalKey
    }

    override fun z0() {
        this.activeChild = null
    }
}
