/*
 * Picks an effect by kind: 0 gives ShowPrimary, 1 gives ScreenCommand, and any other value gives
 * ShowSecondary. The companion holds shared instances for kinds 0, 1 and 2.
 */
package app.screen2

import contract.ScreenCommand
import contract.ScreenEffect

class StateFactory(private val kind: Int) : () -> ScreenEffect {
    override fun invoke(): ScreenEffect =
        when (kind) {
            0 -> ScreenEffect.ShowPrimary
            1 -> ScreenCommand
            else -> ScreenEffect.ShowSecondary
        }

    companion object {
        val FIRST_STATE: StateFactory = StateFactory(0)
        val SECOND_STATE: StateFactory = StateFactory(1)
        val THIRD_STATE: StateFactory = StateFactory(2)
    }
}
