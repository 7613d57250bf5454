package app.utils

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import java.util.Locale
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages
import ru.pelranex.renrovio_app.CoreApp

/** Switches the app's own locale, apart from the system one. */
object LocaleUtils {
    // AppCompat recreates the started activities in the new locale and keeps the choice.
    fun setLocale(languageTag: String) {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageTag))
    }

    // The app's chosen language, else the device's when the app offers it, else the first offered.
    fun currentLanguage(): ApplicationLanguages {
        // Only the language part is compared, so a chosen locale with a region still matches an
        // offered bare language.
        val language = AppCompatDelegate.getApplicationLocales()[0]?.language ?: Locale.getDefault().language
        // If no language is offered, first() throws NoSuchElementException.
        return CoreApp.SUPPORTED_LANGUAGES.find { it.locale == language } ?: CoreApp.SUPPORTED_LANGUAGES.first()
    }
}
