/*
 * Holds the handle obtained while its owner is focused and keeps the a()/b() calls on it paired.
 * onDetach releases the held handle. d0 resolves the container again and, only while active, swaps
 * the handle for it.
 */
package app.ui.binding

import androidx.compose.foundation.lazy.layout.U_2
import androidx.compose.ui.node.D_2
import androidx.compose.ui.node.f_2
import androidx.compose.ui.node.g0_2
import androidx.compose.ui.node.k
import app.node.ModifierNodeBase
import kotlin.jvm.internal.Ref

class LazyFocusNode :
    ModifierNodeBase(),
    k,
    g0_2 {
    var handle: U_2? = null
    var active: Boolean = false

    override fun shouldAutoInvalidate(): Boolean = false

    /**
     * Detaching calls b() on any held handle and clears it, so nothing stays acquired after
     * detach.
     */
    override fun onDetach() {
        val current = this.handle
        if (current != null) {
            current.b()
        }
        this.handle = null
    }

    override fun d0() {
        val containerRef = Ref.ObjectRef<U_2?>()
        f_2.q(
            this,
            D_2(
                containerRef,
                this,
                21
            )
        )

        val container = containerRef.element

        // While inactive the freshly resolved container is ignored. While active the old handle
        // gets b() and the new one gets a() before it is stored, which may be null.
        if (this.active) {
            val current = this.handle
            if (current != null) {
                current.b()
            }

            if (container != null) {
                container.a()
            }

            this.handle = container
        }
    }
}
