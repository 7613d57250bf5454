/*
 * Supplies Koin definitions that build Context-based objects, choosing what to build from the
 * index fixed at construction.
 */
package app.di

import android.content.Context
import app.analytics.AppMetricaAnalytics
import app.preferences.AppPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextDefinitions(private val caseIndex: Int) :
    (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Index 0 builds analytics and any other index, such as 1, builds preferences; the
        // parameters are never read.
        return when (caseIndex) {
            0 -> AppMetricaAnalytics(scope.get<Context>())
            else -> AppPreferences(scope.get<Context>())
        }
    }

    companion object {
        val appResourcesFactory = ContextDefinitions(0)
        val appPreferencesFactory = ContextDefinitions(1)
    }
}
