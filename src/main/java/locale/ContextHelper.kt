package locale

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate

object ContextHelper {
    /**
     * [context] with the language chosen in the app (AppCompat's application locales), or
     * [context] itself while none is chosen.
     */
    fun localizedContext(context: Context): Context {
        // Only the first application locale is applied.
        val locales = AppCompatDelegate.getApplicationLocales()
        if (locales.isEmpty) {
            return context
        }
        // The configuration is copied, so the other settings are kept and the given context's own
        // configuration stays unchanged.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locales[0])
        return context.createConfigurationContext(configuration)
    }
}
