/*
 * Arity-one callback whose caseIndex picks which handler of the owning tap gesture node runs; the
 * argument is ignored and every case returns Unit.
 */
package app.ui.binding

import kotlin.jvm.internal.Lambda

class CallbackLambda(
    val owner: TapGestureNode,
    val caseIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (this.caseIndex) {
            0 -> {
                owner.onLongPress?.invoke()
                Unit
            }

            1 -> {
                owner.onDoubleTap?.invoke()
                Unit
            }

            else -> {
                // Any caseIndex other than 0 or 1 lands here; onTap runs only while the node is
                // enabled, while the long-press and double-tap handlers run whenever they are set.
                val node: BaseTapNode = owner
                if (node.enabled) {
                    node.onTap.invoke()
                }
                Unit
            }
        }
    }
}
