/*
 * Focusable node that builds three child nodes in init and reacts to focus changes by updating all
 * of them. onFocusEvent acts only when the state differs from the last one seen. A change to
 * focused launches a bring-into-view request, opens a new focus token on the event sink, reports
 * bounds to the nearest observer, and pins a container through the lazy focus node. A change away
 * from focused closes the open token, clears the reported bounds and releases the pin. The
 * semantics hook exposes the focused flag and a request-focus action.
 */
package app.ui.binding

import androidx.compose.foundation.lazy.layout.U_2
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.node.D_2
import androidx.compose.ui.node.d0_2
import androidx.compose.ui.node.f_2
import androidx.compose.ui.node.m_2
import androidx.compose.ui.node.p_2
import androidx.compose.ui.node.r0_2
import app.actions.SwitchAction
import app.coroutines.CoroutineLaunchers
import app.focus.FocusEventHandler
import app.focus.FocusRequestCapable
import app.focus.FocusTargetDelegate
import app.list.EventSink
import app.list.FocusEvent
import app.list.UnfocusEvent
import app.semantics.SemanticsAction
import app.semantics.SemanticsActions
import app.semantics.SemanticsKeys
import app.semantics.SemanticsSink
import app.viewport.ViewportRequests
import kotlin.jvm.internal.Ref

class FocusTargetNode(
    sink: EventSink
) : m_2(),
    FocusEventHandler,
    r0_2,
    p_2,
    FocusRequestCapable {
    /**
     * Last focus state handled; it stays null until the first event, and the semantics hook treats
     * null as unfocused.
     */
    var focusState: FocusStateImpl? = null
    val focusTargetNode: VideoControllerProvider
    val lazyFocusNode: LazyFocusNode
    val focusEventNode: BoundsReportingNode

    /**
     * Each child node is passed to G0 as soon as it is created, together with a
     * FocusTargetDelegate that is not kept in a field.
     */
    init {
        val interactionNode = VideoControllerProvider()
        interactionNode.sink = sink
        this.G0(interactionNode)
        this.focusTargetNode = interactionNode
        val pinNode = LazyFocusNode()
        G0(pinNode)
        this.lazyFocusNode = pinNode
        val boundsNode = BoundsReportingNode()
        G0(boundsNode)
        this.focusEventNode = boundsNode
        G0(FocusTargetDelegate())
    }

    /**
     * Swapping the sink closes any open token on the old sink with an UnfocusEvent and clears it.
     * The new sink receives no FocusEvent, even when the node is currently focused, until the next
     * focus change.
     */
    fun updateFocusProperties(sink: EventSink) {
        val target = this.focusTargetNode

        if (target.sink == sink) {
            return
        }

        val old = target.sink
        val previous = target.token

        if (old != null && previous != null) {
            old.offer(UnfocusEvent(previous))
        }

        target.token = null
        target.sink = sink
    }

    override fun onFocusEvent(state: FocusStateImpl) {
        // Repeated delivery of an equal state is ignored, so none of the side effects below run
        // twice.
        if (this.focusState != state) {
            val focused: Boolean = state.isFocused
            var pinned: U_2? = null
            if (focused) {
                CoroutineLaunchers.launch(
                    coroutineScope(),
                    null,
                    null,
                    { ViewportRequests.bringIntoView(this@FocusTargetNode, null) },
                    3
                )
            }

            if (attached) {
                f_2.o(this)
            }

            val target = this.focusTargetNode
            val sink = target.sink

            if (sink != null) {
                if (focused) {
                    // Any token still open is closed before a new FocusEvent is emitted, so the
                    // sink never has two open tokens from this node.
                    val previous = target.token

                    if (previous != null) {
                        target.emitEvent(sink, UnfocusEvent(previous))
                        target.token = null
                    }

                    val token = FocusEvent()
                    target.emitEvent(sink, token)
                    target.token = token
                } else {
                    val previous = target.token

                    if (previous != null) {
                        target.emitEvent(sink, UnfocusEvent(previous))
                        target.token = null
                    }
                }
            }

            val eventNode = this.focusEventNode
            // Bounds are reported only on a transition of the bounds node's flag. On unfocus the
            // observer receives null; on focus it receives the coordinates only when they exist
            // and their P0() is attached, but the flag is updated either way.
            if (focused != eventNode.focused) {
                if (!focused) {
                    val observer = eventNode.findObserver()
                    if (observer != null) {
                        observer.onBoundsChanged(null)
                    }
                } else {
                    val coordinates = eventNode.coordinates

                    if (coordinates != null && coordinates.P0().attached) {
                        val observer = eventNode.findObserver()
                        if (observer != null) {
                            observer.onBoundsChanged(eventNode.coordinates)
                        }
                    }
                }
                eventNode.focused = focused
            }

            val pinNode = this.lazyFocusNode

            // When focused, f_2.q fills containerRef; a found container gets a() and is kept as
            // the handle. When unfocused, the held handle gets b() and is dropped, so every a()
            // made here is matched by a b() on unfocus or detach.
            if (focused) {
                val containerRef = Ref.ObjectRef<U_2?>()
                f_2.q(pinNode, D_2(containerRef, pinNode, 21))
                val container = containerRef.element
                if (container != null) {
                    container.a()
                    pinned = container
                }
                pinNode.handle = pinned
            } else {
                val current = pinNode.handle
                if (current != null) {
                    current.b()
                }
                pinNode.handle = null
            }

            // The lazy node reads active in d0 to decide whether to re-resolve and swap its
            // handle.
            pinNode.active = focused
            this.focusState = state
        }
    }

    /**
     * Reports focused as false when no state has been seen yet, and registers a request-focus
     * action built from SwitchAction(this, 13).
     */
    override fun g0(receiver: SemanticsSink) {
        val state = this.focusState
        val focused: Boolean = state != null && state.isFocused
        receiver.set(SemanticsKeys.focused, focused)
        val action = SwitchAction(this, 13)
        receiver.set(
            SemanticsActions.requestFocus,
            SemanticsAction(null, action)
        )
    }

    /**
     * Hands the coordinates to the bounds node so they are available when focus is next gained.
     */
    override fun p0(coordinates: d0_2) {
        this.focusEventNode.p0(coordinates)
    }

    override fun shouldAutoInvalidate(): Boolean = false
}
