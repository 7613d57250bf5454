package ru.pelranex.appsmilekit_core.presentation.screens

/**
 * The languages the app offers; locale is the language tag it switches to.
 */
enum class ApplicationLanguages(val locale: String) {
    /**
     * Each locale is a two-letter ISO 639-1 language code.
     */
    RUSSIAN("ru"),
    TAJIK("tg"),
    UZBEK("uz"),
}
