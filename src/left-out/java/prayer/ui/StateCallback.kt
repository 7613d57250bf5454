/*
 * Turns a clicked value into a host action. Kind 0 expects a Country and dispatches its id, any
 * other kind expects a Region, and a value of the wrong type throws.
 */
package prayer.ui

import kotlin.Unit

class StateCallback(
    private val host: StateHost,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val country = value as Country
                host.dispatch(StateSelected(country.id))
            }
            else -> {
                val region = value as Region
                host.dispatch(StateRegion(region))
            }
        }
    }
}
