/*
 * Builds the two callbacks that hide or show the reciter list, each paired with an analytics
 * report. The constructor's argument order picks the kind, so callers choose the behaviour by
 * parameter order alone.
 */
package app.ayah.ui

import M.Z_2
import analytics.AnalyticsReporter
import contract.AyahEvent

class PlayerCallbackLambda private constructor(
    private val kind: Int,
    private val analytics: AnalyticsReporter,
    private val owner: PlayerViewModel,
    private val state: Z_2,
) : () -> Unit {

    /**
     * Analytics first builds kind 0, the hide callback.
     */
    constructor(
        analytics: AnalyticsReporter,
        owner: PlayerViewModel,
        state: Z_2,
    ) : this(kind = 0, analytics = analytics, owner = owner, state = state)

    /**
     * Owner first builds kind 1, the show callback.
     */
    constructor(
        owner: PlayerViewModel,
        analytics: AnalyticsReporter,
        state: Z_2,
    ) : this(kind = 1, analytics = analytics, owner = owner, state = state)

    override fun invoke() {
        when (kind) {
            // Hiding reports before dispatching, while showing dispatches before reporting.
            0 -> {
                analytics.report(ReportCallback(state, 1))
                owner.dispatch(action = AyahEvent.HideReciters)
            }
            else -> {
                owner.dispatch(action = AyahEvent.ShowReciters)
                analytics.report(ReportCallback(state, 2))
            }
        }
    }
}
