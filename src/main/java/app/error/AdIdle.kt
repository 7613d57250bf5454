package app.error

import app.helpers.AppUtils

/**
 * The result of a show that was held back: no ad is due (inside the ad interval, or no ads).
 */
class AdIdle private constructor() : AppUtils() {
    override fun toString(): String = "AdIdle"

    /**
     * The constructor is private, so this is the only instance and identity comparison suffices.
     */
    companion object {
        @JvmField
        val instance = AdIdle()
    }
}
