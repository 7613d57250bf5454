/*
 * Supplies a fixed effect: kind 0 gives Primary and any other kind gives Secondary. firstEvent
 * yields Primary and secondEvent yields Secondary.
 */
package prayeralarm

import alarmstate.AlarmEffect
import alarmstate.SimpleEffect
import kotlin.jvm.internal.Lambda

class EventSupplier(arity: Int, private val kind: Int) : Lambda<AlarmEffect>(arity), () -> AlarmEffect {
    override fun invoke(): AlarmEffect {
        return when (kind) {
            0 -> SimpleEffect.Primary
            else -> SimpleEffect.Secondary
        }
    }

    companion object {
        @JvmField
        val firstEvent = EventSupplier(0, 0)

        @JvmField
        val secondEvent = EventSupplier(0, 1)
    }
}
