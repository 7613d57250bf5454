/*
 * Returns a copy of the state with the prayer time cleared, keeping the alarm types and the
 * onboarding flag. Refresh uses the shared instance.
 */
package prayeralarm

import alarmstate.AlarmState
import kotlin.jvm.internal.Lambda

class StateReset(arity: Int) : Lambda<AlarmState>(arity), (AlarmState) -> AlarmState {
    override fun invoke(state: AlarmState): AlarmState {
        return state.copy(prayerTime = null)
    }

    companion object {
        @JvmField
        val instance = StateReset(1)
    }
}
