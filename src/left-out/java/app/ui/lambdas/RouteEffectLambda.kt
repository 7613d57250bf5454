/*
 * Reports one analytics event per call. Index 0 reports the PermissionRoute screen and returns
 * DisposableResult(0), index 1 reports the Boolean arg as a PermissionResult and returns Unit, and
 * any other index reports SettingsRoute and returns DisposableResult(4).
 */
package app.ui.lambdas

import analytics.AnalyticsReporter
import app.functions.OneArgFunction
import events.PermissionResult
import kotlin.jvm.internal.Lambda
import shared.ScreenEvent

/** Reports screen and permission events; [caseIndex] selects which one. */
class RouteEffectLambda(
    val analyticsReporter: AnalyticsReporter,
    val caseIndex: Int,
) : Lambda<Any?>(1), OneArgFunction<Any?> {
  override fun invoke(arg: Any?): Any? {
    when (caseIndex) {
      0 -> {
        val route = ScreenEvent("PermissionRoute")
        analyticsReporter.report(route)
        return DisposableResult(0)
      }

      1 -> {
        // arg must be a non-null Boolean here; the other branches ignore it.
        val granted = arg as Boolean
        val result = PermissionResult(granted)
        analyticsReporter.report(result)
        return Unit
      }

      else -> {
        val route = ScreenEvent("SettingsRoute")
        analyticsReporter.report(route)
        return DisposableResult(4)
      }
    }
  }
}
