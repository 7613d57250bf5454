package app.language

/** Takes the language picked in the language sheet (an ApplicationLanguages). */
typealias LanguageSelector = (Any) -> Unit
