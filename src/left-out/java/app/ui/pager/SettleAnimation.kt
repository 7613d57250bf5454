/*
 * Settles the pager after release by one of two paths chosen by targetOffset. A positive offset
 * starts R toward the controller's current c value. A zero offset, when controller.f is set, hands
 * an a0_2 to Q_2.a unless both d and c already equal lastItem. A negative or NaN offset does
 * nothing.
 */
package app.ui.pager

import kotlinx.coroutines.CoroutineScope
import t.Q_2
import t.a0_2
import t.d0_2

class SettleAnimation(
    val targetOffset: Float,
    val controller: d0_2,
    val lastItem: J2.m_2?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val controller = this@SettleAnimation.controller
        val targetOffset = this@SettleAnimation.targetOffset

        if (targetOffset > 0.0f) {
            val currentTarget = controller.c.value
            controller.R(targetOffset, currentTarget)
        }

        // 偏移为零时，将过渡直接定位到最后一项
        if (targetOffset == 0.0f) {
            val pending = controller.f
            if (pending != null) {
                val current = controller.d.value
                val last = this@SettleAnimation.lastItem
                if (current != last || controller.c.value != last) {
                    Q_2.a(controller.l, a0_2(controller, last, pending, null))
                }
            }
        }
    }
}
