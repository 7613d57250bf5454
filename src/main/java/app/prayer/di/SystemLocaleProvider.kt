/*
 * Supplies locale lambdas; all three read Locale.getDefault() when invoked, not when defined.
 */
package app.prayer.di

import java.util.Locale

internal object SystemLocaleProvider {
    val SYSTEM_LOCALE = { Locale.getDefault() }

    val USER_LOCALE = { Locale.getDefault() }

    val FALLBACK_LOCALE = { Locale.getDefault() }
}
