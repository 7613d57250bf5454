/*
 * Registers Koin singletons for analytics and preferences. Each one is created by a shared
 * ContextDefinitions instance that resolves the Android Context from the scope.
 */
package app.di

import app.analytics.AnalyticsReporter
import app.preferences.AppPreferences
import org.koin.core.definition.Definition
import org.koin.core.module.Module

class AppModule : (Module) -> Unit {

    /**
     * The casts only retype the definitions, and an instance's real class is checked only where it
     * is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(module: Module) {
        // Both singletons share one definition class; only the registered type differs.
        module.single<AnalyticsReporter>(
            definition = ContextDefinitions.appResourcesFactory as Definition<AnalyticsReporter>
        )

        module.single<AppPreferences>(
            definition = ContextDefinitions.appPreferencesFactory as Definition<AppPreferences>
        )
    }

    companion object {
        val appModule = AppModule()
    }
}
