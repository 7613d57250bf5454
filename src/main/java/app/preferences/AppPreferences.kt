/*
 * Gives app.preferences code app.presentation's preferences type under this package.
 */
package app.preferences

/**
 * This is an alias, not a new type, so the two names are interchangeable.
 */
typealias AppPreferences = app.presentation.AppPreferences
