/*
 * One lambda class serves three tree-walk callbacks, chosen by kind, and each shares a BooleanRef
 * with its caller. Kind 0 offers a drag start to each node and ORs the answers into the flag. Kind
 * 1 clears the flag and stops at the first target whose p is set. Other kinds stop once the flag
 * is set or a node's o is true.
 */
package ui.dragdrop

import O.g_2

import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.t0_2

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import w.c0_2

class TraversalPredicate(@JvmField val kind: Int, @JvmField val state: Ref.BooleanRef) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    @JvmField var event: g_2? = null

    constructor(event: g_2, node: DragAndDropNode, state: Ref.BooleanRef) : this(0, state) {
        this.event = event
    }

    override fun invoke(target: Any?): Any? {
        var action: TraverseDescendantsAction
        val cancelTraversal: Boolean
        when (this.kind) {
            0 -> {
                // Nodes with n false are skipped together with their whole subtree. Every other
                // node is offered the start, and the flag records whether any accepted it.
                if (!(target as DragAndDropNode).n) {
                    action = TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
                } else {
                    val g1 = state
                    // dispatchDragStarted runs before the OR, so every eligible node hears the
                    // start even after one accepted; answers of false, true, false leave the flag
                    // true.
                    g1.element = target.dispatchDragStarted(event!!) || g1.element
                    action = TraverseDescendantsAction.ContinueTraversal
                }
                return action
            }
            1 -> {
                val pointerEvent = target as androidx.compose.ui.input.pointer.g_2
                if (pointerEvent.p) {
                    this.state.element = false
                    action = TraverseDescendantsAction.CancelTraversal
                    return action
                }
                action = TraverseDescendantsAction.ContinueTraversal
                return action
            }
            else -> {
                val node = target as t0_2
                if (!this.state.element) {
                    cancelTraversal = (node as c0_2).o
                } else {
                    cancelTraversal = true
                }
                this.state.element = cancelTraversal
                // Once set, the flag stays true, so every later node gets false back.
                return cancelTraversal.not()
            }
        }
    }
}
